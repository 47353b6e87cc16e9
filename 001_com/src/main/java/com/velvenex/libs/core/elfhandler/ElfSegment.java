package com.velvenex.libs.core.elfhandler;

/**
 * ElfSegment contains the data in a specific segment of an elf file.
 */
public class ElfSegment implements Comparable<ElfSegment>
{
    // Data
    private int  m_address;
    private byte m_bytes[];
    private int  m_flags;

    ElfSegment( int address, byte[] bytes, int flags ) {
        m_address = address;
        m_bytes   = bytes;
        m_flags   = flags;
    }

    //
    // Compare segment addresses
    //
    public final int compareTo( ElfSegment e ) {
        // Sorts segments in ascending address order.
        return m_address - e.m_address;
    }

    //
    // Accessors
    //
    public final int getAddress() {
        return m_address;
    }

    public final byte[] getBytes() {
        // Returns the stored array, not a copy.
        return m_bytes;
    }

    public final int getFlags() {
        return m_flags;
    }

    public static final int PF_X = 1;            // Execute permission
    public static final int PF_W = 2;            // Write permission
    public static final int PF_R = 4;            // Read permission
    public static final int PF_MASKOS = 0x0ff00000; // OS-specific
    /**
     * PF_MASKPROC is negative as a Java int.
     */
    public static final int PF_MASKPROC = 0xf0000000; // Processor specific
}
