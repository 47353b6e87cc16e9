/*
 * Picks a display unit and a divisor for a value by stepping up a unit ladder, 1000 at a time,
 * while the value exceeds 1000.
 */
package com.velvenex.libs.core.utils;

public abstract class ScalingFactor {
    private double m_scalingFactor = 1.0;
    private String m_units;

    ScalingFactor (String[] units, String baseUnits, double value) {
        m_units = baseUnits;
        // For 2,500,000 Bytes the loop moves to Kb at 2500, then to Mb at 2.5, then stops, giving
        // a factor of 1e6. Unknown base units leave the factor at 1.
        for (int i=0; i<(units.length-1); i++)  {
            if (m_units.equals(units[i])) {
                if (value > 1000) {
                    value /= 1000;
                    m_scalingFactor *= 1000;
                    m_units = units[i+1];
                } else {
                    break;
                }
            }
        }
    }

    public double getScalingFactor () {
        return m_scalingFactor;
    }

    public String getUnits () {
        return m_units;
    }
}
