/*
 * Shows an enumeration value by the enumerator name its type gives for the value, read as a long.
 */
package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugEnumType;

public class DebugEnumValue extends AbstractDebugIntegerValue {

    public DebugEnumValue(DebugEnumType type, Number value) {
        super(type, value);
    }

    @Override
    public DebugEnumType getType() {
        return (DebugEnumType) super.getType();
    }

    @Override
    public String toString() {
        long val = getValue().longValue();
        String name = getType().getEnumeratorName(val);
        // A value with no matching enumerator falls back to plain decimal.
        if (name != null) {
            return name;
        } else {
            return toDecimalString();
        }
    }
}
