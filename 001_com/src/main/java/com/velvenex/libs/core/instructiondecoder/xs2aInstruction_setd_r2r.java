/*
 * Decodes the two-register setd form. op1 is the decode2OpSrc field, printed inside res[], and op2
 * is the decode2OpSrcDst field, printed as the second register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setd_r2r  extends Instruction
  {
    xs2aInstruction_setd_r2r(int opcode, long pc)
    {
      // The second boolean is false here, where the out forms and setc pass true.
      super(XeLoader.Architecture.XS2A, Mnemonics.SETD,"setd (r2r)",opcode,pc,2, false,false,1,false,false);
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
