/*
 * Decodes a one-register form whose text always names dp as the first operand. The register is
 * read from getBits(16, 4).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setdp_1r  extends Instruction
  {
    xs2aInstruction_setdp_1r(int opcode, long pc)
    {
      // The display name passed is set (1r), the same as for cp, although the mnemonic constant is
      // SETDP.
      super(XeLoader.Architecture.XS2A, Mnemonics.SETDP,"set (1r)",opcode,pc,2, false,false,1,false,false);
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
      // dp is fixed text with no field, so op1 is the only name getOperandField accepts.
      return( String.format("dp, r%d", getBits(16, 4, opcode)));
      }
  }
