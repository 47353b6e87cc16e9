/*
 * Decodes the two-byte 0r form of dcall for XS2A, which takes no operands. getOperandField asserts
 * on every name, and getOperandString returns an empty string.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_dcall_0r extends Instruction {

    xs2aInstruction_dcall_0r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.DCALL, "dcall (0r)", opcode, pc, 2, false, false, 1, true, false);
    }

    @Override
    public long getOperandField(String opName) {
        // Every name reaches this line, because the instruction has no operand fields.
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
