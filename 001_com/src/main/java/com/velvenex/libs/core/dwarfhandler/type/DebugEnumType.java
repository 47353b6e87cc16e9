/*
 * Enumeration type holding named constant values and an optional underlying type. Looking up a
 * name from a value is a linear scan, and signedness and byte size come from the underlying
 * integer type when there is one, else from fixed defaults.
 */
package com.velvenex.libs.core.dwarfhandler.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugEnumType extends DebugType {

    /**
     * These defaults apply when the underlying type is absent or not an integer type: signed, 4
     * bytes.
     */
    private static final boolean DEFAULT_SIGNED = true;
    private static final int DEFAULT_BYTESIZE = 4;
    private List<DebugEnumerator> enumerators;
    private DebugType underlyingType;
    private String name;

    public DebugEnumType(String name, Collection<DebugEnumerator> enumerators, DebugType underlyingType) {
        this.enumerators = new ArrayList<DebugEnumerator>(enumerators);
        this.underlyingType = underlyingType;
        this.name = name;
    }

    public DebugType getUnderlyingType() {
        return underlyingType;
    }

    /**
     * Returns the name of the first enumerator whose value equals the argument, so with duplicate
     * values the earlier one wins; returns null if none match.
     */
    public String getEnumeratorName(long value) {
        for (DebugEnumerator e : enumerators) {
            if (e.getValue() == value) {
                return e.getName();
            }
        }
        return null;
    }

    public boolean isSigned() {
        if (underlyingType != null && underlyingType instanceof DebugIntegerType) {
            return ((DebugIntegerType) underlyingType).isSigned();
        }
        return DEFAULT_SIGNED;
    }

    @Override
    public int getByteSize() {
        if (underlyingType != null && underlyingType instanceof DebugIntegerType) {
            return ((DebugIntegerType) underlyingType).getByteSize();
        }
        return DEFAULT_BYTESIZE;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("enum ");
        // A null or empty name prints as "enum {...}".
        if (name != null && name.length() > 0) {
            sb.append(name);
        } else {
            sb.append("{...}");
        }
        return sb.toString();
    }
}
