/*
 * Models the u6 form of the XS2A entsp instruction, exposing its one immediate field both as a
 * number and as hex text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_entsp_u6 extends Instruction
{
  xs2aInstruction_entsp_u6(int opcode, long pc)
  {
    super(XeLoader.Architecture.XS2A, Mnemonics.ENTSP, "entsp (u6)", opcode, pc, 2, true, false, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    // Any name but "op1" trips assert(false) when assertions are enabled, and otherwise returns 0.
    if (operand.equals("op1"))
      return getBits(16, 6, getOpcode());
    else
      assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    int opcode = getOpcode();
    return String.format("0x%x", this.getBits(16, 6, opcode));
  }
}
