/*
 * Reads target memory at byte, short, int and buffer widths, and reads registers by number.
 */
package com.velvenex.libs.core.dwarfhandler;

public interface DebugHardwareInterface {
    public byte  readByte(long address);
    public short readShort(long address);
    public int   readInt(long address);

    public void  read(long address, byte[] data);

    public int   readRegister(int num);
}
