package com.velvenex.libs.core.utils;

import java.util.Set;

public class Conversion {

    /**
     * Padding source for toBin, so width must be at most 64.
     */
    private static String zeros64 = "0000000000000000000000000000000000000000000000000000000000000000"; // 64 0's

    /**
     * Render value as binary string of given length.
     *
     * @param value
     *            value.
     * @param width
     *            number of binary digits.
     * @return string.
     */
    public static final String toBin(long value , int width) {
        String x;
        // Long.toString would print a minus sign, so negatives use the full 64-bit
        // two's-complement form; -1 gives 64 ones.
        if (value < 0) x = Long.toBinaryString(value);
        else           x =       Long.toString(value, 2);

        // Too long for width keeps the low-order digits, e.g. toBin(5, 2) gives "01".
        if (x.length() > width) return x.substring(x.length()-width , x.length());

        // Left-pads with zeros, e.g. toBin(5, 8) gives "00000101".
        return zeros64.substring(x.length(), width) + x;
    }

    public static String h4(int i) {
        // The sign is dropped, so 255 and -255 both give "00ff". Values above 0xffff make the
        // padding substring throw.
        i = (i)<0 ?-i :i ;
        String s = Integer.toString(i, 16) ;
        return "0000".substring(s.length(), 4) + s ;
    }

    public static String h8(int i) {
        // Unsigned 32-bit view, so -1 gives "ffffffff"; always eight digits.
        String s = Long.toString(i&0xffffffffL, 16) ;
        return "00000000".substring(s.length(), 8) + s ;
    }

    public static String d7(long i) {
        // Right-aligns in seven columns; longer numbers come back unpadded.
        String s = Long.toString(i) ;
        if (s.length()<7) return "       ".substring(s.length(),7)+s ;
        else              return s ;
    }

    /**
     * Produces a time string with units.
     *
     * @return time string.
     */
    public static String getTimeString(double ns) {
    	return getTimeString(false, ns);
    }

    /**
     * Produces a time string with units.
     *
     * @return time string.
     */
    public static String getTimeString(boolean precise, double ns) {
    	return getValueString(precise, ns) + " " + getUnitsString(ns);
    }

    /**
     * Produces a numeric time string
     *
     * @return time string.
     */
    public static String getValueString(boolean precise, double ns) {
    	double divide = 1;
    	// Thresholds must match getUnitsString so value and unit agree, e.g. 2500 ns gives "2.5"
    	// with "us".
    	if (m_scaleResults) {
	        if (ns >= 1e6) {
	            divide = 1e6;
	        } else if (ns >= 1e3) {
	            divide = 1e3;
	        }
    	}
    	// "%f" gives six decimals before stripping, e.g. 1.5 becomes "1.500000" then "1.5".
    	return precise
                ? stripTrailingZeros(String.format("%f",ns / divide))
                : String.format("%.1f",ns / divide);
    }

    /**
     * Produces a units string
     *
     * @return units string.
     */
    public static String getUnitsString(double ns) {
    	if (m_scaleResults) {
	        if (ns >= 1e6) {
	        	return "ms";
	        } else if (ns >= 1e3) {
	        	return "us";
	        }
    	}
    	return "ns";
    }

	// Time Scaling
	private static boolean m_scaleResults = true;

	/**
	 * Sets the global boolean for scaling results
	 * @param scale
	 */
	public static void setScale(boolean scale) {
	    // Static, so it changes every later getValueString and getUnitsString call in the JVM.
	    m_scaleResults = scale;
	}

	/**
	 * Gets the global boolean for scaling results
	 * @return whether results are scaled
	 */
	public static boolean getScale() {
	    return m_scaleResults;
	}

	/**
	 * Joins in the set's iteration order, e.g. {16, 255} gives "0x10, 0xff"; an empty set gives
	 * "".
	 */
	public static String pcSetToString(Set<Long> pcs)
	{
		String pcString = "";

		int i = 0;
		for (long pc : pcs)
		{
			if (i > 0) {
				pcString += ", ";
			}
			pcString += String.format("0x%x", pc);
			i++;
		}
		return pcString;
	}

    /**
     * Remove null digits after a decimal point in a floating point number.
     *
     * @return stripped string.
     */
    public static String stripTrailingZeros(String str) {
        // Without a point the zeros are significant, so "100" is returned unchanged.
        if (str.indexOf('.') == -1) {
            return str;
        } else {
            String tmp = str.replaceFirst("0+$", "");
            // Keeps one digit after the point, e.g. "3.000" becomes "3." then "3.0".
            return tmp.replaceFirst("\\.$", ".0");
        }
    }
}
