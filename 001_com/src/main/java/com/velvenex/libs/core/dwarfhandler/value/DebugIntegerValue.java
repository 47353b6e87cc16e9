/*
 * Chooses how an integer value is shown from its type: hexadecimal for resource types, decimal
 * plus the character for one-byte character types, and decimal otherwise.
 */
package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugIntegerType;

public class DebugIntegerValue extends AbstractDebugIntegerValue {

    public DebugIntegerValue(DebugIntegerType type, Number value) {
        super(type, value);
    }

    @Override
    public DebugIntegerType getType() {
        return (DebugIntegerType) super.getType();
    }

    @Override
    public String toString() {
        DebugIntegerType type = getType();
        // Wider character types fall through to plain decimal.
        if (type.isChar() && type.getByteSize() == 1) {
            return toDecimalString() + " " + toCharString();
        } else if (type.isXcResourceType()) {
            return toHexString();
        } else {
            return toDecimalString();
        }
    }

    public String toHexString() {
        // Hex width is the type's size in bits, e.g. 4 bytes give 32.
        return toHexString(getType().getByteSize() * 8);
    }
}
