/*
 * Models the 1r form for XS1B that writes cp from one register. The register number is getBits(16,
 * 4) of the opcode, and the display name handed to Instruction is "set (1r)".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_setcp_1r extends Instruction {

  xs1bInstruction_setcp_1r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.SETCP, "set (1r)", opcode, pc, 2,
        false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return getBits(16, 4, this.getOpcode());}
    // op1 is the only field; anything else asserts or returns 0.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("cp, r%d",
          getBits(16, 4, opcode));
    }

}
