/*
 * Decodes a one-register form whose text always names cp as the first operand. The register is
 * read from getBits(16, 4).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setcp_1r  extends Instruction
  {
    xs2aInstruction_setcp_1r(int opcode, long pc)
    {
      // The display name passed is set (1r), although the mnemonic constant is SETCP.
      super(XeLoader.Architecture.XS2A, Mnemonics.SETCP,"set (1r)",opcode,pc,2, false,false,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return getBits(16, 4, this.getOpcode());
      assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      // cp is fixed text with no field, so op1 is the only name getOperandField accepts.
      return( String.format("cp, r%d", getBits(16, 4, opcode)));
      }
  }
