/*
 * Models the 2r form of XS2A getst with two register fields from the two-operand decoders, the
 * second shown as a res[...] reference.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_getst_2r extends Instruction
{
  xs2aInstruction_getst_2r(int opcode, long pc)
  {
    super(XeLoader.Architecture.XS2A, Mnemonics.GETST, "getst (2r)", opcode, pc, 2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    // "op1" and "op2" use the same decoders as getOperandString, which keeps the numeric and
    // textual operands in step.
    if (operand.equals("op1"))
      return decode2OpSrcDst(getOpcode());
    else if (operand.equals("op2"))
      return decode2OpSrc(getOpcode());
    else
      assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    int opcode = getOpcode();
    return String.format("r%d, res[r%d]", this.decode2OpSrcDst(opcode), this.decode2OpSrc(opcode));
  }
}
