/*
 * Models the OUTCT register-plus-immediate form for XS1B. It decodes with the same helpers as the
 * two-register form, but prints the second field as a constant rather than a register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_outct_rus extends Instruction {

  xs1bInstruction_outct_rus (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.OUTCT, "outct (rus)", opcode, pc, 2,
        false, true, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return decode2OpSrcDst(this.getOpcode());}
    if (name.equals("op2")) {return decode2OpSrc(this.getOpcode());}
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    // The second field goes through 0x%x, so a decoded 5 prints as 0x5, not r5. The first field
    // still prints in res[r%d] style.
    return String.format("res[r%d], 0x%x",
          decode2OpSrcDst(opcode),
          decode2OpSrc(opcode));
    }

}
