/*
 * Decodes testlcl (l2r) with the same two-register layout as the 2-operand decoders: op1 is the
 * first register, op2 the one shown inside res[...], e.g. "r0, res[r7]". Any other field name
 * asserts or yields 0.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_testlcl_l2r extends Instruction {
  xs1cInstruction_testlcl_l2r (int opcode, long pc) {
    super(XeLoader.Architecture.XS1C, Mnemonics.TESTLCL, "testlcl (l2r)", opcode, pc, 4,
      false, false, 1, false, false);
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
