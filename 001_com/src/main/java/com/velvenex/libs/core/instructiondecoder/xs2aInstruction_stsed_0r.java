/*
 * Decodes an XS2A stsed store whose operand text is always "sed, sp[3]". Because the text is
 * fixed, any getOperandField call throws AssertionError when assertions are enabled or returns 0.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stsed_0r extends Instruction {
  xs2aInstruction_stsed_0r (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.STSED, "stw (0r)", opcode, pc,
          2, true, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    return String.format("sed, sp[3]");
  }
}
