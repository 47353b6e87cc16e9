package com.velvenex.libs.core.xehandler;

/**
 * A Elf sector
 */
public class ElfSector extends XESector {

	/**
	 * @param xeFile
	 *            File to read.
	 * @param length
	 *            Size of sector.
	 * @throws Exception 
	 */
	public ElfSector(ReadXeFile xeFile, long length) throws Exception {
		super(SECTOR_ELF);

		// The 12-byte header holds a 2-byte node index, a 2-byte core number and an 8-byte
		// address. Anything shorter is rejected.
		if (length < 12)
			throw new Exception("Bad ElfSector");

		m_nodeChainIndex = xeFile.readShort();
		m_coreNumber = xeFile.readShort();
		m_address = xeFile.readLong();
		// If the length is exactly 12 there is no payload and readN returns null, so getData
		// returns null.
		m_data = xeFile.readN(length - 12);
		XEHandler.debugPrint("    ElfSector: nodeChainIndex="
				+ m_nodeChainIndex + " coreNumber=" + m_coreNumber
				+ " address=" + m_address + " data["
				+ (length - 12) + "]");
	}

	/** JTAG chain index of target node. */
	private int m_nodeChainIndex;

	/** Core number being programmed. */
	private int m_coreNumber;

	/** Start address. */
	private long m_address;

	/** The data */
	private byte[] m_data;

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
