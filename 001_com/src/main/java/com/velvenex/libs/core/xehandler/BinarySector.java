package com.velvenex.libs.core.xehandler;

/**
 * A binary sector
 */
public class BinarySector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 * @throws Exception 
	 */
	public BinarySector(ReadXeFile xeFile, long length) throws Exception {
		super(SECTOR_BINARY);

		// The fixed header is 12 bytes: a 2-byte node index, a 2-byte core number and an 8-byte
		// address. A shorter length cannot hold it.
		if (length < 12)
			throw new Exception("Bad BinarySector");

		m_nodeChainIndex = xeFile.readShort();
		m_coreNumber = xeFile.readShort();
		m_address = xeFile.readLong();
		// If the length is exactly 12 there is no payload, and readN returns null, so getData then
		// returns null.
		m_data = xeFile.readN(length - 12);

		XEHandler
				.debugPrint("    BinarySector: nodeChainIndex="
						+ m_nodeChainIndex + " coreNumber=" + m_coreNumber
						+ " address=" + m_address + " data["
						+ (length - 12) + "]");
	}

	/** Node JTAG chain index. */
	private int m_nodeChainIndex;

	/** Core number being programmed. */
	private int m_coreNumber;

	/** Start address. */
	private long m_address;

	/** The data. */
	private byte m_data[];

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

	@Override
	/** {@inheritDoc} */
	public byte[] getData() {
		return m_data;
	}
}
