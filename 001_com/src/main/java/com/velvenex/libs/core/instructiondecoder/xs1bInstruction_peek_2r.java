/*
 * Models PEEK in 2r form for XS1B. The source-destination field is op1 and prints first as a plain
 * register. The source field is op2 and prints bracketed as the resource.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_peek_2r extends Instruction {

  xs1bInstruction_peek_2r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.PEEK, "peek (2r)", opcode, pc, 2,
        false, false, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return decode2OpSrcDst(this.getOpcode());}
    if (name.equals("op2")) {return decode2OpSrc(this.getOpcode());}
    // Unrecognised names assert when assertions are enabled and return 0 otherwise.
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    return String.format("r%d, res[r%d]",
          decode2OpSrcDst(opcode),
          decode2OpSrc(opcode));
    }

}
