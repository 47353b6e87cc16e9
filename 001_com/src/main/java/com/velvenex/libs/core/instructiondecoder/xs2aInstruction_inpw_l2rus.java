/*
 * Models the l2rus form of XS2A inpw: two register operands and a third field that the text shows
 * only after remapping.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_inpw_l2rus extends Instruction
{
  xs2aInstruction_inpw_l2rus(int opcode, long pc)
  {
    super(XeLoader.Architecture.XS2A, Mnemonics.INPW, "inpw (l2rus)", opcode, pc, 4, false, true, 1, false, false);
  }

  @Override
  public long getOperandField(String operand)
  {
    // "op3" returns the raw decode3OpSrc2 value, not the remapped one printed by getOperandString.
    if (operand.equals("op1"))
      return decode3OpDst(getOpcode());
    else if (operand.equals("op2"))
      return decode3OpSrc1(getOpcode());
    else if (operand.equals("op3"))
      return decode3OpSrc2(getOpcode());
    else
      assert(false);
    return 0;
  }

  @Override
  public String getOperandString()
  {
    int opcode = getOpcode();
    // Row i of ranges pairs with row i of mapsTo, e.g. {16, 16} with {9, 9}; both hold five rows,
    // matching the count 5 passed to reverseMap.
    int[][] ranges = { { 32, 32 }, { 1, 8 }, { 16, 16 }, { 24, 24 }, { 32, 32 } };
    int[][] mapsTo = { {  0,  0 }, { 1, 8 }, {  9,  9 }, { 10, 10 }, { 11, 11 } };
    return String.format("r%d, res[r%d], 0x%x", this.decode3OpDst(opcode), this.decode3OpSrc1(opcode), this.reverseMap(decode3OpSrc2(opcode), 5, ranges, mapsTo));
  }
}
