package com.velvenex.libs.core.utils;

/**
 * A generic set of routines to return ASCII characters for a set of bytes.
 */
public class Ascii {

	/**
	 * Convert a single byte to an ASCII character, ASCII printable characters are
	 * output unchanged (e.g. 'A' becomes "A"), whereas non-printable characters are
	 * output in \xyz octal format (e.g. EOT "\004").
	 *
	 * @param aByte
	 *            byte to be output in ASCII format.
	 * @return String representation of the byte in ASCII format.
	 */
	public static String toAsciiCharString(byte aByte)
	{
		// Masking with 0xFF maps negative bytes to 128..255 instead of sign-extending them into
		// high char values.
		char c = (char) (aByte & 0xFF);
		// Only printable Basic Latin (0x20..0x7E) passes through. Integer.toOctalString adds no
		// padding, so byte 4 yields "\4" and 0xFF yields "\377".
		if (Character.UnicodeBlock.BASIC_LATIN.equals(Character.UnicodeBlock.of(c)) && !Character.isISOControl(c))
			return Character.toString(c);
		else
			return "\\" + Integer.toOctalString(c);
	}

	/**
	 * Stringify a byte sequence, output the bytes as concatenation of ASCII
	 * characters, the 0 terminates the sequence.
	 *
	 * @param buffer
	 *            byte array from which the string is to be extracted.
	 * @return output string.
	 */
	public static String toAsciiCharString(byte[] buffer)
	{
		StringBuffer output = new StringBuffer();
		// A zero byte ends the output. An array with no zero is converted in full, and an empty
		// array gives "".
		for (byte b : buffer) {
			if (b == 0)
				break;
			output.append(toAsciiCharString(b));
		}
		return output.toString();
	}
}
