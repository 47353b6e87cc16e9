/*
 * Shows a pointer as its type's text followed directly, with no separator, by its address in
 * hexadecimal.
 */
package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugPointerType;

public class DebugPointerValue extends AbstractDebugIntegerValue {

    public DebugPointerValue(DebugPointerType type, Number value) {
        super(type, value);
    }

    @Override
    public DebugPointerType getType() {
        return (DebugPointerType) super.getType();
    }

    @Override
    public String toString() {
        return getType().toString() + toHexString();
    }

    public String toHexString() {
        // Width follows the pointer type's byte size, e.g. 2 bytes give 16 bits.
        return toHexString(getType().getByteSize() * 8);
    }
}
