package com.velvenex.libs.core.xehandler;

import java.io.BufferedInputStream;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A wrapper Xe files.
 */
public class XEHandler {

	static final void debugPrint(String str) {
		if (m_debug)
			System.out.println(str);
	}

	/**
	 * Create a XE object to parse the .xe file stored in the given input.
	 * 
	 * @param bin
	 *            Buffered input stream.
	 */
	public XEHandler(BufferedInputStream bin) throws Exception {
		ReadXeFile xeFile = new ReadXeFile(bin);

		readXEHeader(xeFile);
		m_highestCoreNumber = 0;
		// Sectors are read until a SECTOR_LAST sector appears. If the input ends first, readN
		// throws an IOException. Skipped sectors are not kept.
		while (true) {
			final XESector f = readSector(xeFile);
			if (f.getType() == XESector.SECTOR_LAST)
				return;
			if (f.getType() != XESector.SECTOR_SKIP)
				m_sectors.add(f);
		}
	}

	/** @return A vector of all the parsed sectors. */
	public Vector<XESector> getSectors() {
		return m_sectors;
	}

	/**
	 * Get all the data that matches the given parameters
	 * 
	 * @param type
	 *            Sectior type
	 * @param nodeChainIndex
	 *            Node JTag chain index
	 * @param coreNumber
	 *            Core number
	 * @return data
	 */
	public byte[] getSectorData(int type, int nodeChainIndex, int coreNumber) {
		// Searching from the end means a later matching sector wins over an earlier one. Returns
		// null if nothing matches.
		ListIterator<XESector> iter = m_sectors.listIterator(m_sectors.size());
		while(iter.hasPrevious()) {
			final XESector sector = iter.previous();
			if (sector.getType() == type
					&& sector.getNodeChainIndex() == nodeChainIndex
					&& sector.getCoreNumber() == coreNumber)
				return sector.getData();
		}
		return null;
	}
	
	/**
	 * Get all the Node JTag chain indices in the file.
	 * 
	 * @param sectorType
	 *            The constant SECTOR_* for the sector type to be searched for.
	 * @return TreeSet of indices.
	 */
	public Set<Integer> getJTagChainIndices(int sectorType) {
		// The TreeSet keeps the indices sorted ascending, without duplicates.
		final Set<Integer> jTagChainIndecies = new TreeSet<Integer>();
		for (XESector sector : getSectors()) {
			if (sector.getType() == sectorType) {
				jTagChainIndecies.add(sector.getNodeChainIndex());
			}
		}
		return jTagChainIndecies;
	}

	/**
	 * Get all the core numbers in the file for the given node jTag index.
	 * 
	 * @param sectorType
	 *            The constant SECTOR_* for the sector type to be searched for.
	 * @param nodeJTagChainIndex
	 *            The index of the node
	 * @return TreeSet of numbers.
	 */
	public Set<Integer> getCoreNumbers(int sectorType, int nodeJTagChainIndex) {
		final Set<Integer> coreNumbers = new TreeSet<Integer>();
		for (XESector sector : getSectors()) {
			if (sector.getType() == sectorType) {
				if (sector.getNodeChainIndex() == nodeJTagChainIndex) {
					coreNumbers.add(sector.getCoreNumber());
				}
			}
		}
		return coreNumbers;
	}

	private class LastSector extends XESector {
		LastSector() {
			super(XESector.SECTOR_LAST);
		}
	}

	private class SkipSector extends XESector {
		SkipSector() {
			super(XESector.SECTOR_SKIP);
		}
	}

	private void readXEHeader(ReadXeFile xeFile) throws Exception {
		if (!xeFile.readString("XMOS"))
			throw new Exception("Not an XMOS xe file");

		m_major = xeFile.readByte();
		m_minor = xeFile.readByte();
		// Only versions 1.0 and 2.0 are accepted.
		if (m_major != 1 || m_minor != 0) {
			if (m_major != 2 || m_minor != 0)
				throw new Exception("Can't handle XMOS xe file version "
						+ m_major + "." + m_minor);
		}

		if (xeFile.readByte() != 0 || xeFile.readByte() != 0)
			throw new Exception("Reserved byte non zero in XEHeader");
		debugPrint("XE Header: version = " + m_major + "." + m_minor);
	}

	private XESector readSector(ReadXeFile xeFile) throws Exception {
		boolean hasCRC = false;
		long datalen = 0;
		int padding = 0;
		// The CRC is reset here so that it covers the sector header as well as the payload and
		// padding.
		xeFile.resetCRC();

		final int type = xeFile.readShort();
		if (xeFile.readByte() != 0 || xeFile.readByte() != 0) {
			throw new Exception("Reserved byte non zero in SectorHeader");
		}

		final long blocklen = xeFile.readLong();
		// A block length of zero means no block header, payload or CRC follows.
		if (blocklen > 0) {
			padding = xeFile.readByte();

			if (xeFile.readByte() != 0 || xeFile.readByte() != 0 || xeFile.readByte() != 0)
				throw new Exception("Reserved byte non zero in SectorBlock");
			// The block length covers the 4-byte padding word, the payload, the padding and the
			// 4-byte CRC. For example, blocklen 40 with padding 3 gives datalen 29.
			datalen = blocklen - (4 + padding + 4);
			hasCRC = true;
		}

		final XESector xeSector = createSector(type, datalen, xeFile);

		// Sectors without a core number report 0, so they never raise the maximum.
		if (m_highestCoreNumber < xeSector.getCoreNumber()) {
			m_highestCoreNumber = xeSector.getCoreNumber();
		}

		// Padding lies between the payload and the CRC, and it is still counted in the CRC.
		xeFile.skipBytes(padding);

		if (hasCRC && !xeFile.readCRC()) {
			// A CRC mismatch is fatal only for version 2 and later. Version 1 files ignore it.
			if (m_major >= 2)
				throw new Exception("Bad CRC for sector: " + type);
		}

		return xeSector;
	}

	private XESector createSector(int type, long dataLen, ReadXeFile xeFile)
			throws Exception {
		switch (type) {
		case XESector.SECTOR_BINARY:
			debugPrint("XE sector: Binary, length = " + dataLen);
			return new BinarySector(xeFile, dataLen);
		case XESector.SECTOR_ELF:
			debugPrint("XE sector: Elf, length = " + dataLen);
			return new ElfSector(xeFile, dataLen);
		case XESector.SECTOR_SYSCONFIG:
			debugPrint("XE sector: SysConfig, length = " + dataLen);
			return new ConfigSector(xeFile, dataLen);
		case XESector.SECTOR_NODE:
			debugPrint("XE sector: NodeDescriptor, length = " + dataLen);
			return new NodeDescSector(xeFile, dataLen);
		case XESector.SECTOR_GOTO:
			debugPrint("XE sector: Goto, length = " + dataLen);
			return new GotoSector(xeFile, dataLen);
		case XESector.SECTOR_CALL:
			debugPrint("XE sector: Call, length = " + dataLen);
			return new CallSector(xeFile, dataLen);
		case XESector.SECTOR_PROGINFO:
			debugPrint("XE sector: ProgInfo, length = " + dataLen);
			return new ProgInfoSector(xeFile, dataLen);
		case XESector.SECTOR_XN:
			debugPrint("XE sector: Xn, length = " + dataLen);
			return new XnSector(xeFile, dataLen);
		case XESector.SECTOR_OVERLAYINFO:
			// Overlay info is recognised only from version 2. Earlier files fall through and the
			// sector is skipped.
			if (m_major >= 2) {
				debugPrint("XE sector: OverlayInfo, length = " + dataLen);
				return new OverlayInfoSector(xeFile, dataLen);
			}
			break;
		case XESector.SECTOR_LAST:
			debugPrint("XE sector: Last, length = " + dataLen);
			return new LastSector();
		default:
			break;
		}
		debugPrint("XE sector: Type '" + type + "': Skip, length = "
				+ dataLen);
		// Unknown sectors are still read past, so the stream stays aligned on the next sector
		// header.
		xeFile.skipBytes(dataLen);
		return new SkipSector();
	}

	/** The major XMOS format version number. */
	private int m_major;
	/** The minor XMOS format version number. */
	private int m_minor;

	/** The maximum core number in the design. */
	private int m_highestCoreNumber;

	/** The vector of all the sectors parsed so far. */
	private final Vector<XESector> m_sectors = new Vector<XESector>();

	private static boolean m_debug = false;
}
