/*
 * Decodes testwct (2r): decode2OpSrcDst and decode2OpSrc supply both operands for getOperandField
 * and for the text, which places the second inside res[...], e.g. fields 6 and 1 print "r6,
 * res[r1]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_testwct_2r extends Instruction {
  xs1cInstruction_testwct_2r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.TESTWCT, "testwct (2r)", opcode, pc, 2,
      false, true, 1, false, false);
  }

  @Override
  public long getOperandField (String fieldname) {
    if (fieldname.equals("op1")) return decode2OpSrcDst(getOpcode());
    if (fieldname.equals("op2")) return decode2OpSrc(getOpcode());
    assert false;
    return 0;
  }

  @Override
  public String getOperandString () {
    int opcode = getOpcode();
    int rd =  decode2OpSrcDst(opcode);
    int rs =  decode2OpSrc(opcode);
    return String.format("r%d, res[r%d]", rd, rs);
  }
}
