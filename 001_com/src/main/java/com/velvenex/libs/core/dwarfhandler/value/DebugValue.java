package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugType;

/**
 * Abstract representation of a value of a DWARF object. Objects of this class
 * represent values.
 * 
 */
public abstract class DebugValue {

    private DebugType type;

    public DebugValue(DebugType type) {
        this.type = type;
    }

    public DebugType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "unknown";
    }
}
