/*
 * Decodes the two-register outct form into named operand fields and operand text. Both methods
 * read the same opcode with decode2OpSrcDst and decode2OpSrc, so op1 is the register shown inside
 * res[] and op2 is the plain register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_outct_2r  extends Instruction
  {
    xs2aInstruction_outct_2r(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.OUTCT,"outct (2r)",opcode,pc,2, false,true,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return decode2OpSrcDst(this.getOpcode());
      if (field.equals("op2"))
        return decode2OpSrc(this.getOpcode());
        // Any name other than op1 or op2 fails this assertion only when assertions are enabled;
        // otherwise the call falls through and returns 0.
        assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      return( String.format("res[r%d], r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode)));
      }
  }
