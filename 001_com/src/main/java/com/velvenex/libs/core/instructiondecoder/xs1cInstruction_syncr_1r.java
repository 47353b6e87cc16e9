/*
 * Decodes syncr (1r), whose single operand is a register number read by getBits(16, 4) and printed
 * inside res[...], so a field of 3 gives "res[r3]"; op1 is the only field name accepted.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_syncr_1r extends Instruction {
  xs1cInstruction_syncr_1r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.SYNCR, "syncr (1r)", opcode,
      pc, 2, false, true, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    if (fieldname.equals("op1")) return getBits(16, 4, getOpcode());
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    long rs = getBits(16, 4, opcode);
    return String.format("res[r%d]", rs);
  }
}
