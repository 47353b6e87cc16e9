/*
 * Decodes sub (3r), whose three operands are registers from the shared 3-operand decoders;
 * getOperandField returns them as op1..op3 and getOperandString prints "rD, rS, rT", for example
 * "r3, r4, r5".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_sub_3r extends Instruction {
  xs1cInstruction_sub_3r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.SUB, "sub (3r)", opcode, pc,
          2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    if (fieldname.equals("op1")) return decode3OpDst(getOpcode());
    if (fieldname.equals("op2")) return decode3OpSrc1(getOpcode());
    if (fieldname.equals("op3")) return decode3OpSrc2(getOpcode());
    // Only names other than op1..op3 land here, asserting when assertions are on and otherwise
    // returning 0.
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    int rd =  decode3OpDst(opcode);
    int rs =  decode3OpSrc1(opcode);
    int rt =  decode3OpSrc2(opcode);
    return String.format("r%d, r%d, r%d", rd, rs, rt);
  }
}
