package com.velvenex.libs.core.utils;

/**
 * Utilities class that contains utility methods for a byte array.
 */
public class ByteArrayManipulation {

	/**
	 * Read integer from a byte string at a specified offset.
	 * 
	 * @param data
	 *            byte data to be parsed.
	 * @param offset
	 *            offset at which the integer is located.
	 * @return integer value.
	 */
	public final static int readInt(byte[] data, int offset)
	{
		// With fewer than four bytes left this returns 0, which cannot be told apart from a stored
		// zero.
		if (offset + 4 > data.length) { return 0; }
		
		int l = 0;
		
		for (int i = 0; i < 4; i++) {
			// Little-endian: byte i lands in bits 8*i, e.g. bytes 01 02 00 00 read as 0x0201 =
			// 513.
			l |= ((data[offset + i] & 0xff) << (i* 8));
		}
		
		return l;
	}

	/**
	 * Method used to read the string stored at a specified offset of the byte
	 * data.
	 * 
	 * @param data
	 *            byte data to be parsed.
	 * @param offset
	 *            offset at which the string is located.
	 * @return string value.
	 */
	public final static String readString(byte[] data, int offset)
	{
		StringBuffer sb = new StringBuffer();
		
		int index = offset;
		
		// Stops at the first zero byte. Without one, indexing runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		while (data[index] != 0) {
			sb.append((char) data[index]);
			index += 1;
		}
		
		return sb.toString();
	}
}
