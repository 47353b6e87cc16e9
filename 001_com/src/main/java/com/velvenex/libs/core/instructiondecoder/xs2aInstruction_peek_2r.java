/*
 * Decodes the two-register peek form. Its text reverses the out forms, printing the
 * decode2OpSrcDst register first and the decode2OpSrc register inside res[].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_peek_2r  extends Instruction
  {
    xs2aInstruction_peek_2r(int opcode, long pc)
    {
      // Unlike the out forms in this package, which pass true, the second boolean passed here is
      // false.
      super(XeLoader.Architecture.XS2A, Mnemonics.PEEK,"peek (2r)",opcode,pc,2, false,false,1,false,false);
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
      return( String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode)));
      }
  }
