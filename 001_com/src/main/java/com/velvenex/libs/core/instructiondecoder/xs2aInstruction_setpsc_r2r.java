/*
 * Decodes the two-register setpsc form. op1 is the decode2OpSrc field, shown inside res[], and op2
 * is the decode2OpSrcDst field, shown as the second register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setpsc_r2r  extends Instruction
  {
    xs2aInstruction_setpsc_r2r(int opcode, long pc)
    {
      // Passes true as the second boolean, as the out and setc forms do, while setd and setclk
      // pass false.
      super(XeLoader.Architecture.XS2A, Mnemonics.SETPSC,"setpsc (r2r)",opcode,pc,2, false,true,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return decode2OpSrc(this.getOpcode());
      if (field.equals("op2"))
        return decode2OpSrcDst(this.getOpcode());
      assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      return( String.format("res[r%d], r%d", decode2OpSrc(opcode), decode2OpSrcDst(opcode)));
      }
  }
