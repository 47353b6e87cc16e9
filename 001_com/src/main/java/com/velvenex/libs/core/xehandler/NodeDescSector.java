package com.velvenex.libs.core.xehandler;

/**
 * A node descriptor
 */
public class NodeDescSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 * @throws Exception
	 */
	public NodeDescSector(ReadXeFile xeFile, long length) throws Exception {
		super(SECTOR_NODE);

		// Exactly 12 bytes: a 2-byte node index, two reserved zero bytes and an 8-byte part
		// number. No core number is read, so getCoreNumber stays 0.
		if (length != 12)
			throw new Exception("Bad NodeDescSector");

		m_nodeChainIndex = xeFile.readShort();
		if (xeFile.readByte() != 0 || xeFile.readByte() != 0)
			throw new Exception("Reserved byte non zero in NodeDescSector");
		m_partNumber = xeFile.readLong();
		XEHandler.debugPrint("    NodeDescSector: nodeChainIndex="
				+ m_nodeChainIndex + " partNumber=" + m_partNumber);
	}

	/** The JTAG chain index for the node being programmed. */
	private int m_nodeChainIndex;

	/** The XMOS part number. */
	private long m_partNumber;

	@Override
	/** {@inheritDoc} */
	public int getNodeChainIndex() {
		return m_nodeChainIndex;
	}

	@Override
	/** {@inheritDoc} */
	public long getPartNumber() {
		return m_partNumber;
	}
}
