/*
 * Models XS2A freer in 1r form; its one register field, read with getBits, is printed inside
 * res[...], so field 5 gives "res[r5]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_freer_1r extends Instruction
{
  xs2aInstruction_freer_1r(int opcode, long pc)
  {
    // Passes true as its eighth argument, as in, inct and inpw also do.
    super(XeLoader.Architecture.XS2A, Mnemonics.FREER, "freer (1r)", opcode, pc, 2, false, true, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    if (operand.equals("op1"))
      return getBits(16, 4, getOpcode());
    else
      assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    int opcode = getOpcode();
    return String.format("res[r%d]", this.getBits(16, 4, opcode));
  }
}
