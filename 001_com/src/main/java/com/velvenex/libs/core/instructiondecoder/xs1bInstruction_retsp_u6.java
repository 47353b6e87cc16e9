/*
 * Models the short RETSP form for XS1B. Its one immediate is getBits(16, 6) of the opcode, shared
 * by the field lookup and the hex text so both report the same value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_retsp_u6 extends Instruction {

  xs1bInstruction_retsp_u6 (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.RETSP, "retsp (u6)", opcode, pc, 2,
        true, false, 1, true, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return getBits(16, 6, this.getOpcode());}
    // Only op1 is defined; any other name asserts when enabled and otherwise returns 0.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("0x%x",
          getBits(16, 6, opcode));
    }

}
