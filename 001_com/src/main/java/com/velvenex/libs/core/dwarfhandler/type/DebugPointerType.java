/*
 * Pointer or reference to another type; every instance reports 4 bytes and unsigned.
 */
package com.velvenex.libs.core.dwarfhandler.type;

public class DebugPointerType extends DebugDerivedType {

    /**
     * Address width in bits; getByteSize divides it by 8, giving 4.
     */
    private static final int ADDRESS_SIZE = 32;
    private static final boolean ADDRESSES_ARE_SIGNED = false;
    boolean isRef;

    public DebugPointerType(DebugType of, boolean isRef) {
        super(of);
        this.isRef = isRef;
    }

    @Override
    public int getByteSize() {
        return ADDRESS_SIZE / 8;
    }

    public boolean isSigned() {
        return ADDRESSES_ARE_SIGNED;
    }

    public boolean isReference() {
        return isRef;
    }

    @Override
    public String toString() {
        DebugType of = of();
        // Function types already render as "ret (*)(params)", so a pointer to one prints that text
        // unchanged. Other targets print as "(int*)" or, for references, "(int&)".
        if (of instanceof DebugFunctionType) {
            return of.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append('(').append(of);
        if (isRef) {
            sb.append('&');
        } else {
            sb.append('*');
        }
        sb.append(')');
        return sb.toString();
    }
}
