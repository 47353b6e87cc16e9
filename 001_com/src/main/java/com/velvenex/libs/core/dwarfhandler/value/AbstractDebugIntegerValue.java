package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.Extension;
import com.velvenex.libs.core.dwarfhandler.type.DebugType;
import com.velvenex.libs.core.utils.Ascii;

import java.math.BigInteger;

/**
 * A abstract class to capture common code handling integer-like types
 * (integers, characters etc.)
 *
 */
abstract class AbstractDebugIntegerValue extends DebugValue {

    private Number value;

    public AbstractDebugIntegerValue(DebugType type, Number value) {
        super(type);
        this.value = value;
    }

    /**
     * By default, we show integer types as decimal numbers. Specific types
     * of integer are shown in the hex form or as characters.
     */
    @Override
    public String toString() {
        return toDecimalString();
    }

    /**
     * Get a string representation as a decimal number
     */
    public String toDecimalString() {
        return value.toString();
    }

    /**
     * Get a string representation as a hexadecimal number
     * @param bits - number of bits in the integer (e.g. 32)
     */
    public String toHexString(int bits) {
        StringBuilder sb = new StringBuilder();
        sb.append("0x");
        if (value instanceof BigInteger) {
            BigInteger addr = Extension.zeroExtend((BigInteger) value, bits);
            sb.append(addr.toString(16));
        } else {
            long addr = Extension.zeroExtend(value.longValue(), bits);
            sb.append(Long.toHexString(addr));
        }
        return sb.toString();
    }

    /**
     * Get a string representation as a character
     */
    public String toCharString() {
        return "'" + Ascii.toAsciiCharString(value.byteValue()) + "'";
    }

    protected Number getValue() {
        return value;
    }
}
