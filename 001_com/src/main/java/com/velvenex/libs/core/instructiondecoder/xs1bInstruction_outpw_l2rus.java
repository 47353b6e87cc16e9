/*
 * Models the long OUTPW form for XS1B, whose three opcode fields come from the three-operand
 * decoders. The text lists op2 first as the resource, then op1, then op3 after remapping, so the
 * printed order differs from the field numbering.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_outpw_l2rus extends Instruction {

  xs1bInstruction_outpw_l2rus (int opcode, long pc) {
    super(XeLoader.Architecture.XS1B, Mnemonics.OUTPW, "outpw (l2rus)", opcode, pc, 4,
        false, true, 1, false, false);
  }

  @Override
  public long getOperandField(String name) {
    if (name.equals("op1")) {return decode3OpDst(this.getOpcode());}
    if (name.equals("op2")) {return decode3OpSrc1(this.getOpcode());}
    if (name.equals("op3")) {return decode3OpSrc2(this.getOpcode());}
    assert(false);
    return 0;
    }

  @Override
  public String getOperandString() {
    int opcode = getOpcode();
    // Row i of ranges pairs with row i of mapsTo across all five rows. Field values 0, 9, 10 and
    // 11 line up with 32, 16, 24 and 32, and 1 to 8 line up with themselves.
    int[][] ranges = {{32, 32}, {1, 8}, {16, 16}, {24, 24}, {32, 32}};
    int[][] mapsTo = {{0, 0}, {1, 8}, {9, 9}, {10, 10}, {11, 11}};

    // getOperandField returns op3 exactly as decoded, without this reverseMap step, so only the
    // text uses the tables.
    return String.format("res[r%d], r%d, 0x%x",
          decode3OpSrc1(opcode),
          decode3OpDst(opcode),
          reverseMap(decode3OpSrc2(opcode), 5, ranges, mapsTo));
    }

}
