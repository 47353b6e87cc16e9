/*
 * Models the long SETN form for XS1B. op1 is the source field, shown bracketed as the resource,
 * and op2 is the source-destination field, shown as a plain register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_setn_lr2r extends Instruction {

  xs1bInstruction_setn_lr2r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.SETN, "setn (lr2r)", opcode, pc, 4,
        false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return decode2OpSrc(this.getOpcode());}
    if (name.equals("op2")) {return decode2OpSrcDst(this.getOpcode());}
    // Names other than op1 and op2 assert if assertions are on and return 0 otherwise.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("res[r%d], r%d",
          decode2OpSrc(opcode),
          decode2OpSrcDst(opcode));
    }

}
