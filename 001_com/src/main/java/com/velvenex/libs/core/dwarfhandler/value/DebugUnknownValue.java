package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugType;

/**
 * DebugValue that represents an unsupported/unknown type.
 * 
 */
public class DebugUnknownValue extends DebugValue {

    public DebugUnknownValue(DebugType type) {
        super(type);
    }
}
