/*
 * Holds one contiguous byte range of target memory starting at a base address, with byte reads,
 * byte writes and a 32-bit instruction-word read. An address outside the range raises the shared
 * MemoryImage value, so a caller can try another block. It also tests whether a segment overlaps
 * its range.
 */
package com.velvenex.libs.core.xeloader;

public class MemoryBlock
{
  private long m_memoryBase;
  private int m_memorySize;
  private byte [] m_memory;

  public MemoryBlock(long memoryBase, int memorySize)
  {
    m_memoryBase = memoryBase;
    m_memorySize = memorySize;
    m_memory = new byte[m_memorySize];
  }

  public int readInstructionWord(long address) throws Exception
  {
    int offset = (int)(address - m_memoryBase);

    if (offset>=0 && offset<m_memorySize)
    {
      int dataWord = 0;
      // Bytes are paired with each pair swapped: offset+1 goes to bits 24-31, offset to bits
      // 16-23, offset+3 to bits 8-15 and offset+2 to bits 0-7, so bytes 11 22 33 44 give
      // 0x22114433. The masks strip the sign extension of negative bytes, and bytes past the end
      // of the block read as zero.
      int data0 = ((m_memory[offset+0]) << 16) & 0x00FF0000;
      int data1 = 0;
      if (offset + 1 < m_memory.length)
        data1 = ((m_memory[offset+1]) << 24) & 0xFF000000;

      int data2 = 0;
      if (offset + 2 < m_memory.length)
        data2 = ((m_memory[offset+2]) << 0) & 0x000000FF;

      int data3 = 0;
      if (offset +3 < m_memory.length)
        data3 = ((m_memory[offset+3]) << 8) & 0x0000FF00;
      dataWord = (data0 | data1 | data2 | data3);

      return  dataWord;
    }
    else
    {
      throw MemoryImage.OUT_OF_MEMORY;
    }
  }

  void writeByte(long address, byte value) throws Exception
  {
    int offset = (int)(address - m_memoryBase);

    if (offset >= 0 && offset < m_memory.length)
    {
      m_memory[offset] = value;
    }
    else
    {
      throw MemoryImage.OUT_OF_MEMORY;
    }
  }

  public byte readByte(long address) throws Exception
  {
    int offset = (int)(address - m_memoryBase);

    if (offset >= 0 && offset < m_memory.length)
    {
      return m_memory[offset];
    }
    else
    {
      throw MemoryImage.OUT_OF_MEMORY;
    }
  }

  public boolean addressesMapped(long segmentAddress, int segmentSize)
  {
    // Two ranges overlap when either end of the segment lies in the block or either end of the
    // block lies in the segment. Block 0x1000 size 0x100 and segment 0x10F0 size 0x20 overlap
    // because 0x10F0 is inside the block.
    if(addressContained(m_memoryBase,
                    m_memorySize,
                    segmentAddress) ||
       addressContained(m_memoryBase,
                    m_memorySize,
                    segmentAddress + segmentSize - 1) ||
       addressContained(segmentAddress,
                    segmentSize,
                    m_memoryBase) ||
       addressContained(segmentAddress,
                    segmentSize,
                    m_memoryBase + m_memorySize - 1))
    {
      return true;
    }

    return false;
  }

  public boolean addressContained(long base, int size, long address)
  {
    // The end is exclusive: base 0x1000 with size 0x100 contains 0x10FF but not 0x1100.
    if(address >= base &&
       address < base + size)
    {
      return true;
    }

    return false;
  }
}
