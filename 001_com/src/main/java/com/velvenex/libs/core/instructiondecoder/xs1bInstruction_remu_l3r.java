/*
 * Models the long three-register REMU form for XS1B. It decodes exactly as REMS does, with
 * destination, first source and second source as op1 to op3 and printed in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_remu_l3r extends Instruction {

  xs1bInstruction_remu_l3r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.REMU, "remu (l3r)", opcode, pc, 4,
        false, false, 32, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return decode3OpDst(this.getOpcode());}
    if (name.equals("op2")) {return decode3OpSrc1(this.getOpcode());}
    if (name.equals("op3")) {return decode3OpSrc2(this.getOpcode());}
    // Names outside op1 to op3 trip the assertion if enabled, or silently give 0, which looks the
    // same as register 0.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("r%d, r%d, r%d",
          decode3OpDst(opcode),
          decode3OpSrc1(opcode),
          decode3OpSrc2(opcode));
    }

}
