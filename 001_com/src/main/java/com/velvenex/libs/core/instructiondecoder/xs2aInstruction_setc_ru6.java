/*
 * Decodes the short setc form, which has a register and an immediate. It reads getBits(22, 4) for
 * the resource register and getBits(16, 6) for the value, which is shown in hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setc_ru6  extends Instruction
  {
    xs2aInstruction_setc_ru6(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.SETC,"setc (ru6)",opcode,pc,2, false,true,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return getBits(22, 4, this.getOpcode());
      if (field.equals("op2"))
        return getBits(16, 6, this.getOpcode());
      assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      // The register field position differs from the long form's getBits(6, 4), so the two classes
      // do not share an extraction.
      return( String.format("res[r%d], 0x%x", getBits(22, 4, opcode), getBits(16, 6, opcode)));
      }
  }
