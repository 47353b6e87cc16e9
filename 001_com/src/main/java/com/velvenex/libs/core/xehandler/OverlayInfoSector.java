package com.velvenex.libs.core.xehandler;

/**
 * A Overlay information sector
 */
public class OverlayInfoSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 * @throws Exception
	 */
	public OverlayInfoSector(ReadXeFile xeFile, long length)
			throws Exception {
		super(SECTOR_OVERLAYINFO);

		// The 4-byte header is a 2-byte node index and two reserved zero bytes. The rest is
		// payload.
		if (length < 4)
			throw new Exception("Bad OverlayInfoSector");

		m_nodeChainIndex = xeFile.readShort();

		if (xeFile.readByte() != 0 || xeFile.readByte() != 0)
			throw new Exception("Reserved byte non zero in OverlayInfoSector");

		// A length of exactly 4 leaves no payload, so readN returns null.
		m_data = xeFile.readN(length - 4);
		XEHandler.debugPrint("    OverlayInfoSector: nodeChainIndex="
				+ m_nodeChainIndex + " data[" + (length - 4)
				+ "]");
	}

	/** The JTAG chain index for the node being programmed. */
	private int m_nodeChainIndex;

	/** The data. */
	private byte[] m_data;

	@Override
	/** {@inheritDoc} */
	public int getNodeChainIndex() {
		return m_nodeChainIndex;
	}

	@Override
	/** {@inheritDoc} */
	public byte[] getData() {
		return m_data;
	}

}
