/*
 * Decodes the one-register setev form. Only the resource register is encoded, read by getBits(16,
 * 4); r11 is printed as a fixed second operand.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setev_1r  extends Instruction
  {
    xs2aInstruction_setev_1r(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.SETEV,"setev (1r)",opcode,pc,2, false,false,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      // op1 is the only field name; r11 has no field and cannot be queried.
      if (field.equals("op1"))
        return getBits(16, 4, this.getOpcode());
      assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      return( String.format("res[r%d], r11", getBits(16, 4, opcode)));
      }
  }
