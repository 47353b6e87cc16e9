/*
 * Fixes the scaling ladder to ps, ns, us, ms and s, each 1000 times the last, so 4500 ns becomes
 * 4.5 us.
 */
package com.velvenex.libs.core.utils;

public class ScalingFactorTime extends ScalingFactor {
    public static final String PS = "ps";
    public static final String NS = "ns";
    public static final String US = "us";
    public static final String MS = "ms";
    public static final String S = "s";

    public ScalingFactorTime (String baseTimeUnits, double windowTime) {
        super(new String[] { PS, NS, US, MS, S }, baseTimeUnits, windowTime);
    }
}
