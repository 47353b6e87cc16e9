/*
 * Decodes the two-byte 2r form of clz for XS2A. op1 comes from decode2OpSrcDst and op2 from
 * decode2OpSrc, and getOperandString prints the same two register numbers in that order, for
 * example "r1, r2".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_clz_2r extends Instruction {

    xs2aInstruction_clz_2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.CLZ, "clz (2r)", opcode, pc, 2, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return decode2OpSrcDst(this.getOpcode());
        } else if (opName.equals("op2")) {
            return decode2OpSrc(this.getOpcode());
        }
        // With assertions disabled, an unknown name returns 0, which a caller cannot tell apart
        // from register r0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        resultString = String.format("r%d, r%d",
                (int) decode2OpSrcDst(thisOpcode),
                (int) decode2OpSrc(thisOpcode));
        return resultString;
    }
}
