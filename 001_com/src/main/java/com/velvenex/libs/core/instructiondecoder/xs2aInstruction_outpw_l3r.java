/*
 * Decodes the long three-register outpw form into three register fields. The same fields serve
 * both the named field lookup and the printed operand text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_outpw_l3r  extends Instruction
  {
    xs2aInstruction_outpw_l3r(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.OUTPW,"outpw (l3r)",opcode,pc,4, false,true,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return decode3OpDst(this.getOpcode());
      if (field.equals("op2"))
        return decode3OpSrc1(this.getOpcode());
      if (field.equals("op3"))
        return decode3OpSrc2(this.getOpcode());
      assert(false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      // Src1 goes in the res[] slot and Dst comes second, so the printed order is op2, op1, op3
      // rather than field-number order.
      return( String.format("res[r%d], r%d, r%d", decode3OpSrc1(opcode), decode3OpDst(opcode), decode3OpSrc2(opcode)));
      }
  }
