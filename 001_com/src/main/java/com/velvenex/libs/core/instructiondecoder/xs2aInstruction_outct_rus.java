/*
 * Decodes the outct form whose second operand is an immediate. It reads the same two opcode fields
 * as the two-register outct form, but prints the second field as hexadecimal instead of as a
 * register name.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_outct_rus  extends Instruction
  {
    xs2aInstruction_outct_rus(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.OUTCT,"outct (rus)",opcode,pc,2, false,true,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return decode2OpSrcDst(this.getOpcode());
      if (field.equals("op2"))
        return decode2OpSrc(this.getOpcode());
        assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      // For example, a decode2OpSrc value of 10 prints as 0xa here, where the two-register form
      // would print r10.
      return( String.format("res[r%d], 0x%x", decode2OpSrcDst(opcode), decode2OpSrc(opcode)));
      }
  }
