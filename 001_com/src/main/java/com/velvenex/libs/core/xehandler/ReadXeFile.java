package com.velvenex.libs.core.xehandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Checksum;

/**
 * A wrapper around a buffered input stream for reading the .xe file.
 */
final class ReadXeFile
{
	/** @param bin Buffered input stream to read from. */
	ReadXeFile(BufferedInputStream bin)
	{
		this.m_bin = bin;
	}

	/** @return The next 8 bytes read as a little endian long long. */
	long
	readLong() throws IOException
	{
		byte b[] = readN(8);
		long l = 0;
		for (int i = 0; i < 8; i++)
			l |= (b[i]&0xffL) << (i*8);
		return l;
	}

	/** @return The next 4 bytes read as a little endian int. */
	int
	readInt() throws IOException
	{
		byte b[] = readN(4);
		int l = 0;
		for (int i = 0; i < 4; i++)
			l |= (b[i]&0xff) << (i*8);
		return l;
	}

	/** @return The next 2 bytes read as a little endian short. */
	int
	readShort() throws IOException
	{
		byte b[] = readN(2);
		int l = 0;
		for (int i = 0; i < 2; i++)
			l |= (b[i]&0xff) << (i*8);
		return l;
	}

	/** @return The next byte read as an unsigned byte. */
	int
	readByte() throws IOException
	{
		byte b[] = readN(1);
		return b[0]&0xff;
	}

	/**
	 * Reads the specified string.
	 * @param x The string to read.
	 * @return true If the read string matches x.
	 */
	boolean
	readString(String x) throws IOException
	{
		byte b[] = readN(x.length());
		for (int i = 0; i < x.length(); i++)
			if (x.codePointAt(i) != b[i])
				return false;
		return true;
	}

	/**
	 * Skips the specified number of bytes.
	 * @param length The number of bytes to skip.
	 */
	void
	skipBytes(long length) throws IOException
	{
		if (length > 0) {
			byte[] skipped = readN(length);
			XEHandler.debugPrint("    Skipping: '" + Arrays.toString(skipped) + "'");
		}
	}

	/**
	 * Reads the specified number of bytes.
	 * @param length The number of bytes to read.
	 * @return A newly allocated byte array of the read bytes.
	 */
	byte[]
	readN(long length) throws IOException
	{
		// Zero or negative lengths return null, not an empty array, and nothing is read or added
		// to the CRC.
		if (length <= 0)
			return null;
		// A byte array cannot hold more than Integer.MAX_VALUE bytes, so a larger length is
		// treated as a corrupt file.
		if (length > Integer.MAX_VALUE)
			throw new IOException("Truncated or corrupted .xe file");

		final int chunk = (int)Math.min(length, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];

		long remaining = length;
		int bytes = 0;
		while (remaining > 0)
		{
			// read may return fewer bytes than asked for, so the loop repeats until the full
			// length arrives.
			bytes = m_bin.read(buf, 0, (int)Math.min(remaining, buf.length));
			if (bytes == -1)
			{
				throw new IOException("Truncated or corrupted .xe file");
			}
			out.write(buf, 0, bytes);
			remaining -= bytes;
		}
		byte[] t = out.toByteArray();

		// Every byte read goes into the running CRC, including skipped padding.
		updateCRC(t);
		return t;
	}

	/** Reset the CRC calculation of all the bytes read. */
	void
	resetCRC()
	{
		checksum.reset();
	}

	/** Reads the CRC and compares with calculated CRC for all the bytes read. */
	boolean
	readCRC() throws IOException
	{
		// The CRC must be taken before the stored value is read, because readInt feeds those four
		// bytes into the checksum too.
		int crc = (int) checksum.getValue();
		int entry = readInt();
		XEHandler.debugPrint("CRC for sector: " + Integer.toHexString(crc) + " expected " + Integer.toHexString(entry));
		return entry == crc;
	}

	private void
	updateCRC(byte[] data)
	{
		if (data.length > 0)
			checksum.update(data, 0, data.length);
	}

	private final BufferedInputStream m_bin;

	private Checksum checksum = new CRCXmos();
}
