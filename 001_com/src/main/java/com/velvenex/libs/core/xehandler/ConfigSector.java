package com.velvenex.libs.core.xehandler;

import java.io.IOException;

/**
 * A configuration sector
 */
public class ConfigSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 */
	public ConfigSector(ReadXeFile xeFile, long length) throws IOException {
		super(SECTOR_SYSCONFIG);

		// The whole sector is payload. A length of zero gives null rather than an empty array.
		m_data = xeFile.readN(length);
		XEHandler.debugPrint("    ConfigSector: data[" + length + "]");
	}

	/** The data. */
	private byte m_data[];

	@Override
	/** {@inheritDoc} */
	public byte[] getData() {
		return m_data;
	}
}
