/*
 * Fixes the scaling ladder to Bytes, Kb, Mb, Gb and Tb, and the given units must be one of these
 * for any scaling to happen.
 */
package com.velvenex.libs.core.utils;

public class ScalingFactorBytes extends ScalingFactor {
    public static final String BYTES = "Bytes";
    public static final String KB = "Kb";
    public static final String MB = "Mb";
    public static final String GB = "Gb";
    public static final String TB = "Tb";

    public ScalingFactorBytes (String baseTimeUnits, double numBytes) {
        super(new String[] { BYTES, KB, MB, GB, TB }, baseTimeUnits, numBytes);
    }
}
