/*
 * Decodes sub (2rus): the 3-operand decoders supply two registers and a third field that is
 * printed straight as a hex value with no table conversion, so fields 1, 2, 12 give "r1, r2, 0xc".
 * getOperandField returns the same three raw values.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_sub_2rus extends Instruction {
  xs1cInstruction_sub_2rus (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.SUB, "sub (2rus)", opcode, pc,
          2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    if (fieldname.equals("op1")) return decode3OpDst(getOpcode());
    if (fieldname.equals("op2")) return decode3OpSrc1(getOpcode());
    if (fieldname.equals("op3")) return decode3OpSrc2(getOpcode());
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    int rd =  decode3OpDst(opcode);
    int rs =  decode3OpSrc1(opcode);
    int rt =  decode3OpSrc2(opcode);
    return String.format("r%d, r%d, 0x%x", rd, rs, rt);
  }
}
