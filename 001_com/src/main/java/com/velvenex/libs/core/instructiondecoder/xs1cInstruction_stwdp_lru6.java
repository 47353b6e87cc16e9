/*
 * Decodes stw (lru6) with dp as the base: the register comes from getBits(6, 4) and the offset is
 * assembled by getBitsHL from two opcode ranges, then printed in hex as dp[0x..].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_stwdp_lru6 extends Instruction {
  xs1cInstruction_stwdp_lru6 (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.STWDP, "stw (lru6)", opcode,
          pc, 4, true, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    if (fieldname.equals("op1")) return getBits(6, 4, getOpcode());
    // Uses the same arguments as getOperandString, so op2 and the printed offset stay identical;
    // change both together.
    if (fieldname.equals("op2")) return getBitsHL(16, 10, 0, 6, getOpcode());
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    long rd = getBits(6, 4, opcode);
    long rs = getBitsHL(16, 10, 0, 6, opcode);
    return String.format("r%d, dp[0x%x]", rd, rs);
  }
}
