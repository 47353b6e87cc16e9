package com.velvenex.libs.core.xehandler;

import java.io.IOException;

/**
 * A user program info sector
 */
public class ProgInfoSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 */
	public ProgInfoSector(ReadXeFile xeFile, long length) throws IOException {
		super(SECTOR_PROGINFO);

		// The whole sector is payload. A length of zero gives null rather than an empty array.
		m_data = xeFile.readN(length);
		XEHandler.debugPrint("    ProgInfoSector: data[" + length + "]");
	}

	/** The data. */
	private byte m_data[];

	@Override
	/** {@inheritDoc} */
	public byte[] getData() {
		return m_data;
	}
}
