/*
 * Models the operand-less 0r form for XS1B that prints as "kep, r11".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_setkep_0r extends Instruction {

  xs1bInstruction_setkep_0r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.SETKEP, "set (0r)", opcode, pc, 2,
        false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    // This form has no named fields, so every lookup trips the assertion when enabled, and
    // otherwise it returns 0 whatever name is given.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    return String.format("kep, r11");
    }

}
