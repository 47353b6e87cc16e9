/*
 * Holds an array value as its base address plus an optional copy of its element values. It shows
 * the array one of three ways: the base address in hexadecimal when no elements were given, a
 * quoted string when the element type is a character integer type, or otherwise each element's own
 * text inside braces, separated by commas.
 */
package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugArrayType;
import com.velvenex.libs.core.dwarfhandler.type.DebugIntegerType;
import com.velvenex.libs.core.dwarfhandler.type.DebugType;
import com.velvenex.libs.core.utils.Ascii;

import java.util.ArrayList;
import java.util.List;

public class DebugArrayValue extends AbstractDebugIntegerValue {

    private List<DebugValue> values;

    public DebugArrayValue(DebugArrayType type, Number baseAddress, List<DebugValue> values) {
        super(type, baseAddress);
        // A null list stays null, which toString reads as "no elements known". Any other list is
        // copied, so later changes to the caller's list do not show here.
        if (values != null) {
            this.values = new ArrayList<DebugValue>(values);
        }
    }

    @Override
    public DebugArrayType getType() {
        return (DebugArrayType) super.getType();
    }

    public boolean isCharArray() {
        DebugType of = getType().of();
        if (!(of instanceof DebugIntegerType)) {
            return false;
        }
        DebugIntegerType intType = (DebugIntegerType) of;
        return intType.isChar();
    }

    @Override
    public String toString() {
        if (values == null) {
            return toHexString();
        } else if (isCharArray()) {
            byte[] str = new byte[values.size()];
            int i = 0;
            for (DebugValue value : values) {
                // Each element must be a DebugIntegerValue, and only the low byte of its value is
                // kept for the string.
                str[i++] = ((DebugIntegerValue) value).getValue().byteValue();
            }
            return '"' + Ascii.toAsciiCharString(str) + '"';
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            boolean needComma = false;
            for (DebugValue value : values) {
                if (needComma) {
                    sb.append(", ");
                }

                sb.append(value);
                needComma = true;
            }
            sb.append('}');
            return sb.toString();
        }
    }

    public String toHexString() {
        // The base address is always shown at a fixed width of 32 bits, whatever the element type.
        return toHexString(32);
    }
}
