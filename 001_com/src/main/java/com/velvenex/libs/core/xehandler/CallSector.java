package com.velvenex.libs.core.xehandler;

/**
 * A call sector
 */
public class CallSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 * @throws Exception
	 */
	public CallSector(ReadXeFile xeFile, long length) throws Exception {
		super(SECTOR_CALL);

		// Exactly 12 bytes: a 2-byte node index, a 2-byte core number and an 8-byte address. There
		// is no payload, so getData keeps the empty array from XESector.
		if (length != 12)
			throw new Exception("Bad CallSector");

		m_nodeChainIndex = xeFile.readShort();
		m_coreNumber = xeFile.readShort();
		m_address = xeFile.readLong();
		XEHandler.debugPrint("    CallSector: nodeChainIndex="
				+ m_nodeChainIndex + " coreNumber=" + m_coreNumber
				+ " address=" + m_address);
	}

	
	/** JTAG chain index of target node. */
	private int m_nodeChainIndex;

	/** Core number to call. */
	private int m_coreNumber;

	/** Address to call. */
	private long m_address;


	@Override
	/** {@inheritDoc} */
	public int getNodeChainIndex() {
		return m_nodeChainIndex;
	}

	@Override
	/** {@inheritDoc} */
	public int getCoreNumber() {
		return m_coreNumber;
	}

	@Override
	/** {@inheritDoc} */
	public long getAddress() {
		return m_address;
	}

}
