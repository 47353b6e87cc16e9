/*
 * Represents an XS1C instruction that takes no operands, so no operand name is valid and the
 * operand text is empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction drestsp (0r)
 */
class xs1cInstruction_drestsp_0r extends Instruction {

    xs1cInstruction_drestsp_0r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.DRESTSP, "drestsp (0r)",
                opcode, pc,
                2, false, false, 1,
                false, false);
    }

    /**
     * Fails the assert under -ea; without it, returns 0 for any name.
     */
    @Override
    public long getOperandField(String operandName) {
        assert false;
        return 0;
    }

    @Override
    public String getOperandString() {
        return String.format("");
    }
}
