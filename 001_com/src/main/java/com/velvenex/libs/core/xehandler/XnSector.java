package com.velvenex.libs.core.xehandler;

import java.io.IOException;

/**
 * An Xn sector
 */
public class XnSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 */
	public XnSector(ReadXeFile xeFile, long length) throws IOException {
		super(SECTOR_XN);

		m_data = xeFile.readN(length);
		XEHandler.debugPrint("    XnSector: data[" + length + "]");
	}

	/** The data. */
	private byte m_data[];

	@Override
	/** {@inheritDoc} */
	public byte[] getData() {
		return m_data;
	}
}
