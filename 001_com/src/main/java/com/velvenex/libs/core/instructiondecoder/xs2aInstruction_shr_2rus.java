/*
 * Decodes XS2A shr in its 2rus form: a destination register, a source register and a shift
 * constant printed in hex after translation by reverseMap.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_shr_2rus extends Instruction {
  xs2aInstruction_shr_2rus (int opcode, long pc) {
    super(XeLoader.Architecture.XS2A, Mnemonics.SHR, "shr (2rus)", opcode, pc,
          2, false, false, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    // op3 is the raw decode3OpSrc2 value. Only the operand text passes it through reverseMap, so
    // the field and the printed constant can differ.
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
    // ranges and mapsTo are paired row by row, and their five rows match the count of 5 passed to
    // reverseMap. The rows pair 32 with 0, {1,8} with {1,8}, and 16, 24, 32 with 9, 10, 11.
    int [][] ranges =
      {{32, 32}, 
       { 1,  8},
       {16, 16},
       {24, 24},
       {32, 32}};
    int [][] mapsTo =
      {{ 0,  0},
       { 1,  8},
       { 9,  9},
       {10, 10},
       {11, 11}};
    return String.format("r%d, r%d, 0x%x", rd, rs,
      reverseMap(rt, 5, ranges, mapsTo));
  }
}
