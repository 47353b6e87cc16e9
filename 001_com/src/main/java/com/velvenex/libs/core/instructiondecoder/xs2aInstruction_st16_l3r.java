/*
 * Decodes XS2A st16 in its l3r form and prints the first register, then a base register indexed by
 * a third, as "rA, rB[rC]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_st16_l3r extends Instruction {
  xs2aInstruction_st16_l3r (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.ST16, "st16 (l3r)", opcode,
      pc, 4, true, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    // op1 is printed first, op2 is the register outside the brackets and op3 the register inside
    // them.
    if (fieldname.equals("op1")) return decode3OpDst(getOpcode());
    if (fieldname.equals("op2")) return decode3OpSrc1(getOpcode());
    if (fieldname.equals("op3")) return decode3OpSrc2(getOpcode());
    // Unknown names throw AssertionError when assertions are enabled and otherwise return 0.
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    int rd =  decode3OpDst(opcode);
    int rs =  decode3OpSrc1(opcode);
    int rt =  decode3OpSrc2(opcode);
    return String.format("r%d, r%d[r%d]", rd, rs, rt);
  }
}
