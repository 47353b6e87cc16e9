/*
 * Decodes XS2A stw in its 2rus form: a stored register, a base register and a constant offset.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stw_2rus extends Instruction {
  xs2aInstruction_stw_2rus (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.STW, "stw (2rus)", opcode, pc,
          2, true, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    // op1, op2 and op3 are destination, first source and second source, returned as raw decoded
    // values.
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
    // rt is printed in hex as the offset in brackets, while rd and rs print as registers.
    return String.format("r%d, r%d[0x%x]", rd, rs, rt);
  }
}
