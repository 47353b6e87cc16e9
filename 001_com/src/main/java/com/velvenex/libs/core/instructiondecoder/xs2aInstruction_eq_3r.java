/*
 * Models the 3r form of XS2A eq, whose three operands all decode as register numbers through the
 * shared three-operand decoders.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_eq_3r extends Instruction
{
  xs2aInstruction_eq_3r(int opcode, long pc)
  {
    super(XeLoader.Architecture.XS2A, Mnemonics.EQ, "eq (3r)", opcode, pc, 2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    // A null name throws NullPointerException before any branch, since equals is called on it;
    // unknown names return 0 after the assert.
    if (operand.equals("op1"))
      return decode3OpDst(getOpcode());
    else if (operand.equals("op2"))
      return decode3OpSrc1(getOpcode());
    else if (operand.equals("op3"))
      return decode3OpSrc2(getOpcode());
    else
      assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    int opcode = getOpcode();
    return String.format("r%d, r%d, r%d", this.decode3OpDst(opcode), this.decode3OpSrc1(opcode), this.decode3OpSrc2(opcode));
  }
}
