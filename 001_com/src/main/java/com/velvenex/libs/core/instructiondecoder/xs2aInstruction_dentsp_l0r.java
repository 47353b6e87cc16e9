/*
 * Decodes the four-byte l0r form of dentsp for XS2A, an instruction without operands.
 * getOperandString yields an empty string, and getOperandField returns 0 for any name after
 * failing its assertion when assertions are on.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_dentsp_l0r extends Instruction {

    xs2aInstruction_dentsp_l0r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.DENTSP, "dentsp (l0r)", opcode, pc, 4, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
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
