/*
 * Models the lu6 form of XS2A extsp: getBitsHL yields its sole operand for both the numeric
 * accessor and the hex text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_extsp_lu6 extends Instruction
{
  xs2aInstruction_extsp_lu6(int opcode, long pc)
  {
    // The 4 here, against 2 in the u6 form, is the only number passed to the constructor that
    // differs between the two extsp forms.
    super(XeLoader.Architecture.XS2A, Mnemonics.EXTSP, "extsp (lu6)", opcode, pc, 4, false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    if (operand.equals("op1"))
      return getBitsHL(16, 10, 0, 6, getOpcode());
    else
      assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    int opcode = getOpcode();
    return String.format("0x%x", this.getBitsHL(16, 10, 0, 6, opcode));
  }
}
