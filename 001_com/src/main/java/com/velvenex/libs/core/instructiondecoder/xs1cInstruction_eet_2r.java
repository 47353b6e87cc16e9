/*
 * Splits a two-operand XS1C instruction the same way as eef (2r): op1 from decode2OpSrcDst prints
 * as a register and op2 from decode2OpSrc as "res[rN]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction eet (2r)
 */
class xs1cInstruction_eet_2r extends Instruction {

    xs1cInstruction_eet_2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.EET, "eet (2r)",
                opcode, pc,
                2, false, false, 1,
                false, false);
    }

    /**
     * Only "op1" and "op2" are known; any other name fails the assert under -ea and returns 0
     * otherwise.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.decode2OpSrcDst(getOpcode());
        } else if (operandName.equals("op2")) {
            return Instruction.decode2OpSrc(getOpcode());
        }
        assert false;
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("r%d, res[r%d]", Instruction.decode2OpSrcDst(opcode), Instruction.decode2OpSrc(opcode));
    }
}
