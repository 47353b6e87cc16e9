/*
 * Decodes the short retsp form. Its only operand is read by getBits(16, 6, opcode) and shown in
 * hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_retsp_u6  extends Instruction
  {
    xs2aInstruction_retsp_u6(int opcode, long pc)
    {
      // Passes the same flags as the long retsp form, with 2 in place of 4.
      super(XeLoader.Architecture.XS2A, Mnemonics.RETSP,"retsp (u6)",opcode,pc,2, true,false,1,true,false);
    }

    @Override
    public long getOperandField(String field)
       {
      if (field.equals("op1"))
        return getBits(16, 6, this.getOpcode());
      assert(false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      return( String.format("0x%x", getBits(16, 6, opcode)));
      }
  }
