/*
 * Decodes the four-byte l0r form of dret for XS2A, which has no operands. Like dcall, it passes
 * true as the second-to-last constructor argument.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_dret_l0r extends Instruction {

    xs2aInstruction_dret_l0r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.DRET, "dret (l0r)", opcode, pc, 4, false, false, 1, true, false);
    }

    @Override
    public long getOperandField(String opName) {
        // Any name lands here, since there are no operand fields to decode.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        resultString = String.format("");
        return resultString;
    }
}
