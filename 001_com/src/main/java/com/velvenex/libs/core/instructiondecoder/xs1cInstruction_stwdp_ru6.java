/*
 * Decodes stw (ru6) with dp as the base: the register number comes from getBits(22, 4) and the
 * offset from getBits(16, 6), printed in hex, so a register of 2 and offset 10 read "r2, dp[0xa]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_stwdp_ru6 extends Instruction {
  xs1cInstruction_stwdp_ru6 (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.STWDP, "stw (ru6)", opcode, pc,
          2, true, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    // Same bit positions as getOperandString; keeping them in step keeps op1 and op2 equal to the
    // printed operands.
    if (fieldname.equals("op1")) return getBits(22, 4, getOpcode());
    if (fieldname.equals("op2")) return getBits(16, 6, getOpcode());
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    long rd = getBits(22, 4, opcode);
    long rs = getBits(16, 6, opcode);
    return String.format("r%d, dp[0x%x]", rd, rs);
  }
}
