/*
 * Decodes the long setc form, which has a register and an immediate. The register comes from
 * getBits(6, 4) and the immediate from getBitsHL, printed in hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setc_lru6  extends Instruction
  {
    xs2aInstruction_setc_lru6(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.SETC,"setc (lru6)",opcode,pc,4, false,true,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return getBits(6, 4, this.getOpcode());
      // Uses the same getBitsHL arguments as the long retsp form.
      if (field.equals("op2"))
        return getBitsHL(16, 10, 0, 6, this.getOpcode());
      assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      return( String.format("res[r%d], 0x%x", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode)));
      }
  }
