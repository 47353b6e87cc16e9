package com.velvenex.libs.core.dwarfhandler.type;

/**
 * One subscript range of an array type. Both bounds are inclusive, and a null upper bound means
 * the dimension is unbounded.
 */
public class DebugArrayDimension {

    private long lowerBound;
    /**
     * upper bound, if null this array dimension is unbounded
     */
    private Long upperBound;

    private static final DebugArrayDimension UNBOUNDED_ARRAY_FROM_ZERO = new DebugArrayDimension(0, null);

    private DebugArrayDimension(long lowerBound, Long upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /**
     * Instances have no setters, so the common zero-based unbounded case can share one instance.
     * Other bound pairs get a new object.
     */
    public static DebugArrayDimension getDimension(long lowerBound, Long upperBound) {
        if (upperBound == null && lowerBound == 0) {
            return UNBOUNDED_ARRAY_FROM_ZERO;
        }
        return new DebugArrayDimension(lowerBound, upperBound);
    }

    public long getLowerBound() {
        return lowerBound;
    }

    /**
     *
     * @return null if this dimension is unbounded, otherwise the upper bound
     */
    public Long getUpperBound() {
        return upperBound;
    }

    /**
     *
     * @return false if this is an unbounded array dimension
     */
    public boolean upperBoundKnown() {
        return upperBound != null;
    }
}
