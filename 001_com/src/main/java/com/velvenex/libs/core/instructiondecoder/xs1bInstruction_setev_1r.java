/*
 * Models the SETEV 1r form for XS1B. Its single resource register is getBits(16, 4) of the opcode,
 * while r11 in the text is fixed and not read from the opcode.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_setev_1r extends Instruction {

  xs1bInstruction_setev_1r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.SETEV, "setev (1r)", opcode, pc, 2,
        false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return getBits(16, 4, this.getOpcode());}
    // Only op1 is defined; other names assert or return 0.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("res[r%d], r11",
          getBits(16, 4, opcode));
    }

}
