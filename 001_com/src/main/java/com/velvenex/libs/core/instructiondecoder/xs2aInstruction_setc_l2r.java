/*
 * Decodes the long two-register setc form. op1 is the decode2OpSrcDst field, printed inside res[],
 * and op2 is the decode2OpSrc field, printed as the second register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setc_l2r  extends Instruction
  {
    xs2aInstruction_setc_l2r(int opcode, long pc)
    {
      // Passes 4 where the short setc form passes 2; the other arguments match it.
      super(XeLoader.Architecture.XS2A, Mnemonics.SETC,"setc (l2r)",opcode,pc,4, false,true,1,false,false);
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
      return( String.format("res[r%d], r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode)));
      }
  }
