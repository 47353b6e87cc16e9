package com.velvenex.libs.core.xehandler;

/**
 * Abstract class to handle a sector in a .xe file
 * The content of the sector will be specialized in subclasses
 */
public abstract class XESector {

	/**
	 * Access the sector type.
	 * @return The SECTOR_* constant for this sector.
	 * @see #SECTOR_BINARY
	 */
	public final int getType() {
		return m_type;
	}

	/**
	 * Gets the JTAG chain index of this sector.
	 * @return The JTAG chain index.
	 */
	public int getNodeChainIndex() {
		// These defaults serve sectors that carry no such field. Subclasses override only what
		// their format holds.
		return 0;
	}

	/**
	 * Gets the core number for this sector.
	 * @return The core number.
	 */
	public int getCoreNumber() {
		return 0;
	}

	/**
	 * Gets the start address for this sector.
	 * This is in the core's memory space.
	 * @return The start address.
	 */
	public long getAddress() {
		return 0;
	}

	/**
	 * Gets the XMOS part number.
	 * @return The part number.
	 */
	public long getPartNumber() {
		return 0;
	}

	/**
	 * Gets the sector data.
	 * @return A byte[] of the data or null if no data.
	 */
	public byte[] getData() {
		// The default is an empty array, but subclasses return null when their payload length is
		// zero.
		return new byte[0];
	}

	/**
	 * Creates sector that has type 'type'. This class should only be used
	 * internally to this class, the child classes
	 * 
	 * @param type
	 *            The sector type when created.
	 * @see getType
	 */
	XESector(int type) {
		// The constructor is package-private, so only classes in this package can create sectors.
		m_type = type;
	}


	/** Binary type sector */
	public static final int SECTOR_BINARY = 1;
	/** Elf type sector */
	public static final int SECTOR_ELF = 2;
	/** Config type sector */
	public static final int SECTOR_SYSCONFIG = 3;
	/** Node type sector */
	public static final int SECTOR_NODE = 4;
	/** Goto type sector */
	public static final int SECTOR_GOTO = 5;
	/** Call type sector */
	public static final int SECTOR_CALL = 6;
	/** Source info type sector */
	public static final int SECTOR_SRC = 7;
	/** Xn type sector */
	public static final int SECTOR_XN = 8;
	/** Program info type sector */
	public static final int SECTOR_PROGINFO = 9;
	/** OTP programming type sector */
	public static final int SECTOR_OTP = 10;
	/** Extended OTP programming type sector */
	public static final int SECTOR_OTP_EXTENDED = 11;
	/** xSCOPE type sector */
	public static final int SECTOR_XSCOPE = 12;
	/** Overlay info. type sector */
	public static final int SECTOR_OVERLAYINFO = 14;
	/** Last sector in xe file */
	public static final int SECTOR_LAST = 0x5555;
	/** Skip sector type. */
	public static final int SECTOR_SKIP = 0xffff;

	/** The sector type. */
	private int m_type;
}
