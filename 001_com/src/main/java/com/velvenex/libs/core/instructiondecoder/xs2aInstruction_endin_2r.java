/*
 * Decodes the two-byte 2r form of endin for XS2A. op1 comes from decode2OpSrcDst and op2 from
 * decode2OpSrc. The printed text shows op1 as a register and op2 inside res[...], for example "r0,
 * res[r2]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_endin_2r extends Instruction {

    xs2aInstruction_endin_2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.ENDIN, "endin (2r)", opcode, pc, 2, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return decode2OpSrcDst(this.getOpcode());
        } else if (opName.equals("op2")) {
            return decode2OpSrc(this.getOpcode());
        }
        // Names other than op1 and op2 fail the assertion under -ea; otherwise they yield 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        resultString = String.format("r%d, res[r%d]",
                (int) decode2OpSrcDst(thisOpcode),
                (int) decode2OpSrc(thisOpcode));
        return resultString;
    }
}
