/*
 * Decodes an XS2A stspc store whose operand text is always "spc, sp[1]". Because the text is
 * fixed, any getOperandField call throws AssertionError when assertions are enabled or returns 0.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stspc_0r extends Instruction {
  xs2aInstruction_stspc_0r (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.STSPC, "stw (0r)", opcode, pc,
          2, true, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    return String.format("spc, sp[1]");
  }
}
