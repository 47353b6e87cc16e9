/*
 * Models the long register-plus-immediate SETC form for XS1B. The resource register is getBits(6,
 * 4) of the opcode, and the immediate is assembled by getBitsHL from two slices of the opcode,
 * printed in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_setc_lru6 extends Instruction {

  xs1bInstruction_setc_lru6 (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.SETC, "setc (lru6)", opcode, pc, 4,
        false, true, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return getBits(6, 4, this.getOpcode());}
    if (name.equals("op2")) {return getBitsHL(16, 10, 0, 6, this.getOpcode());}
    // Other names assert or return 0, as in the sibling forms.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("res[r%d], 0x%x",
          getBits(6, 4, opcode),
          getBitsHL(16, 10, 0, 6, opcode));
    }

}
