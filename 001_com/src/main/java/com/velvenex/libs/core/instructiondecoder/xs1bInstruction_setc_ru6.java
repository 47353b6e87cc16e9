/*
 * Models the short register-plus-immediate SETC form for XS1B. The resource register is
 * getBits(22, 4) and the immediate getBits(16, 6) of the opcode, and both methods use these same
 * extractions.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_setc_ru6 extends Instruction {

  xs1bInstruction_setc_ru6 (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.SETC, "setc (ru6)", opcode, pc, 2,
        false, true, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return getBits(22, 4, this.getOpcode());}
    if (name.equals("op2")) {return getBits(16, 6, this.getOpcode());}
    // Names other than op1 and op2 assert when enabled and otherwise return 0.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("res[r%d], 0x%x",
          getBits(22, 4, opcode),
          getBits(16, 6, opcode));
    }

}
