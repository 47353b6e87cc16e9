package com.velvenex.libs.core.dwarfhandler.type;

import java.util.ArrayList;
import java.util.List;

/**
 * Array of the type returned by of(). The dimension list is copied at construction, so later
 * changes to the caller's list do not affect this type.
 */
public class DebugArrayType extends DebugDerivedType {

    public static enum Ordering {

        /**
         * the leftmost subscript of a subscripted reference to the array
         * varies most rapidly
         */
        COLUMN_MAJOR,
        /**
         * the rightmost subscript of a subscripted reference to the array varies
         * most rapidly
         */
        ROW_MAJOR;
    }
    private Ordering ordering;
    private List<DebugArrayDimension> dimensions;

    public DebugArrayType(DebugType of, Ordering ordering, List<DebugArrayDimension> dimensions) {
        super(of);
        this.ordering = ordering;
        this.dimensions = new ArrayList<DebugArrayDimension>(dimensions);
    }

    public List<DebugArrayDimension> getDimensions() {
        return dimensions;
    }

    public Ordering getOrdering() {
        return ordering;
    }

    /**
     *
     * @return true iff all the bounds of all dimensions of this array are known
     */
    public boolean isSized() {
        for (DebugArrayDimension dim : dimensions) {
            if (!dim.upperBoundKnown()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Each dimension prints as upper + 1, with "lower:" in front when the lower bound is
        // nonzero. For example, int with bounds 0..9 prints as "int[10]", and an unknown upper
        // bound prints as "[]".
        StringBuilder sb = new StringBuilder(of().toString());
        for (DebugArrayDimension dim : dimensions) {
            sb.append('[');
            if (dim.getLowerBound() != 0) {
                sb.append(dim.getLowerBound()).append(':');
            }
            if (dim.upperBoundKnown()) {
                sb.append(dim.getUpperBound() + 1);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     *
     * @return number of elements in this array or -1 if not sized
     */
    public int getNumElements() {
        // Multiplies the inclusive extents. For example, dimensions 0..2 and 1..4 give 3 * 4 = 12.
        // One unbounded dimension gives -1, and an array with no dimensions gives 1.
        int size = 1;
        Long upperBound;
        for (DebugArrayDimension dim : dimensions) {
            upperBound = dim.getUpperBound();
            if (upperBound == null) {
                return -1;
            }
            size *= upperBound - dim.getLowerBound() + 1;
        }
        return size;
    }

    @Override
    public int getByteSize() {
        // A -1 from either the element size or the count becomes -1. For example, 12 elements of 4
        // bytes give 48.
        int elementSize = of().getByteSize();
        if (elementSize != -1) {
            int numElements = getNumElements();
            if (numElements != -1) {
                return numElements * elementSize;
            }
        }
        return -1;
    }
}
