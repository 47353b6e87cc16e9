/*
 * Wraps one core's in-memory ELF image in a random-access reader, hands it to a DebugEngine and
 * keeps the core id alongside; an I/O failure while building the engine ends the whole process.
 */
package com.velvenex.libs.core.xeloader;

import com.velvenex.libs.core.dwarfhandler.DebugEngine;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.RandomAccessByteArrayDataInput;
import com.velvenex.libs.core.utils.RandomAccessByteArrayInputStream;
import com.velvenex.libs.core.utils.RandomAccessDataInput;

import java.io.IOException;

public class DebugInfo
{
  private DebugEngine m_debugEngine;
  private CoreId m_coreId;

  private static final boolean DEBUG = false;

  DebugInfo(byte[] elfImage, CoreId coreId)
  {
    try
     {
      RandomAccessDataInput elfData = new RandomAccessByteArrayDataInput(
              new RandomAccessByteArrayInputStream(elfImage));

      // Name the image after the node and core it belongs to
      String name = "image_n" + coreId.getNodeChainIndex() + "c" + coreId.getCoreNumber() + ".elf";
      // For node chain index 2 and core 3 the name is image_n2c3.elf.
      m_debugEngine = new DebugEngine(name, elfData);
     }
     catch (IOException e)
     {
       System.err.println("Error: " + e);
       // System.exit stops the JVM, so no caller ever receives a half-built object.
       System.exit(1);
     }

     m_coreId = coreId;
   }

  public DebugEngine getDebugEngine()
  {
    return m_debugEngine;
  }

  public CoreId getCoreId()
  {
    return m_coreId;
  }
}
