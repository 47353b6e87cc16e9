/*
 * Decodes the long form that writes through ps. The text shows ps[rN], with the decode2OpSrc
 * register as the index and the decode2OpSrcDst register as the second operand.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setps_lr2r  extends Instruction
  {
    xs2aInstruction_setps_lr2r(int opcode, long pc)
    {
      // The mnemonic constant SETPS is given the display name set (lr2r).
      super(XeLoader.Architecture.XS2A, Mnemonics.SETPS,"set (lr2r)",opcode,pc,4, false,false,1,false,false);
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
      return( String.format("ps[r%d], r%d", decode2OpSrc(opcode), decode2OpSrcDst(opcode)));
      }
  }
