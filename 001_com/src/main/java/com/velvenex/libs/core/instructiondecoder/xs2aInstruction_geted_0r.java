/*
 * Models XS2A geted, which takes no encoded operands: the text is the fixed "r11, ed" and no
 * operand name is accepted.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_geted_0r extends Instruction
{
  xs2aInstruction_geted_0r(int opcode, long pc)
  {
    super(XeLoader.Architecture.XS2A, Mnemonics.GETED, "get (0r)", opcode, pc, 2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    return String.format("r11, ed");
  }
}
