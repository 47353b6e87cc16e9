/*
 * Decodes the two-byte 1r form of edu for XS2A. Its one operand is the getBits(16, 4) field of the
 * opcode, returned as op1 and printed wrapped as a resource register, for example "res[r4]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_edu_1r extends Instruction {

    xs2aInstruction_edu_1r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.EDU, "edu (1r)", opcode, pc, 2, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return getBits(16, 4, this.getOpcode());
        }
        // Unknown names fail here under -ea and otherwise return 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        resultString = String.format("res[r%d]", (long) getBits(16, 4, thisOpcode));
        return resultString;
    }
}
