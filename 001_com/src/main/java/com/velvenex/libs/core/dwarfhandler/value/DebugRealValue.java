/*
 * Holds a floating-point debug value and shows it through the stored Number's own toString, with
 * no control over digits or width.
 */
package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugRealType;

public class DebugRealValue extends DebugValue {

    private Number value;

    public DebugRealValue(DebugRealType type, Number value) {
        super(type);
        this.value = value;
    }

    @Override
    public DebugRealType getType() {
        return (DebugRealType) super.getType();
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
