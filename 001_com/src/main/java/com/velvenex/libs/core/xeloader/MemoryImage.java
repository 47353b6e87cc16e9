/*
 * Collects a core's memory as a list of MemoryBlocks, filled segment by segment through
 * writeBytes. Reads of bytes and instruction words ask each block in turn. Each load also adds the
 * segment's size to an executable or a data total, chosen from its flags.
 */
package com.velvenex.libs.core.xeloader;

import com.velvenex.libs.core.utils.CoreId;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of all memory for a core.
 * Load ELF data into this. It can then be used to
 * read memory back.
 *
 */
public class MemoryImage
{
  public static final Exception OUT_OF_MEMORY = null;

  private CoreId m_coreId;
  private List<MemoryBlock> m_memoryBlocks;
  private int m_executableSize;
  private int m_dataSize;

  public MemoryImage(CoreId coreId)
  {
    m_coreId = coreId;
    m_memoryBlocks = new ArrayList<>();
    m_executableSize = 0;
    m_dataSize = 0;
  }

  public CoreId getCoreId()
  {
    return m_coreId;
  }

  public int readInstructionWord(long address) throws Exception
  {
    // Any exception from a block is taken to mean the address lies outside it, and the next block
    // is tried in insertion order; the first block that answers wins.
    for(MemoryBlock memoryBlock : m_memoryBlocks)
    {
      try
      {
        return memoryBlock.readInstructionWord(address);
      }
      catch (Exception e)
      {
        //Not in this block
      }
    }

    throw OUT_OF_MEMORY;
  }

  void writeByte(long address, byte value) throws Exception
  {
    // This is the same search as in readInstructionWord, stopping at the first block that accepts
    // the write.
    for(MemoryBlock memoryBlock : m_memoryBlocks)
    {
      try
      {
        memoryBlock.writeByte(address,value);
        return;
      }
      catch (Exception e)
      {
        //Not in this block
      }
    }

    throw OUT_OF_MEMORY;
  }

  public byte readByte(long address) throws Exception
  {
    for(MemoryBlock memoryBlock : m_memoryBlocks)
    {
      try
      {
        return memoryBlock.readByte(address);
      }
      catch (Exception e)
      {
        //Not in this block
      }
    }

    throw OUT_OF_MEMORY;
  }

  public void writeBytes(long segmentAddress, int segmentSize, byte [] segmentData, int segmentFlags) throws Exception
  {
    // When several blocks overlap the segment, the last one in the list is kept. A new block sized
    // exactly to the segment is added only when none overlaps.
    MemoryBlock writeBlock = null;
    for(MemoryBlock memoryBlock : m_memoryBlocks)
    {
      if(memoryBlock.addressesMapped(segmentAddress, segmentSize))
      {
        writeBlock = memoryBlock;
      }
    }

    if(writeBlock == null)
    {
      writeBlock = new MemoryBlock(segmentAddress, segmentSize);
      m_memoryBlocks.add(writeBlock);
    }

    for(int offset=0; offset<segmentSize; offset++)
    {
      writeBlock.writeByte(segmentAddress+offset, segmentData[offset]);
    }

    // Accumulate executable and data sizes
    if((segmentFlags & 1) != 0)  // Executable
    {
      // Bit 1 is tested first, so flags 5 (executable and readable) count only as executable,
      // while flags 2 add to neither total.
      m_executableSize += segmentSize;
    }
    else if((segmentFlags & 4) != 0) // Readable
    {
      m_dataSize += segmentSize;
    }
  }

  // Accessors
  public int getExecutableSize()
  {
    return m_executableSize;
  }

  public int getDataSize()
  {
    return m_dataSize;
  }

}
