/*
 * Decodes XS2A shr in its three-register form. All three operands come from the three-operand
 * decoders and are printed as "rD, rS, rT".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_shr_3r extends Instruction {
  xs2aInstruction_shr_3r (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.SHR, "shr (3r)", opcode, pc,
          2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    // op1, op2 and op3 map to destination, first source and second source, the same order the text
    // uses.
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
    return String.format("r%d, r%d, r%d", rd, rs, rt);
  }
}
