/*
 * Decodes the operand-less XS2A ssync instruction. Every getOperandField call throws
 * AssertionError when assertions are enabled or returns 0 otherwise, and its operand text is
 * empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ssync_0r extends Instruction {
  xs2aInstruction_ssync_0r (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.SSYNC, "ssync (0r)", opcode,
      pc, 2, false, true, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    return String.format("");
  }
}
