/*
 * Extracts one register operand, op1, with Instruction.getBits(16, 4, opcode) and shows it as
 * "rN".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction ecallf (1r)
 */
class xs1cInstruction_ecallf_1r extends Instruction {

    /**
     * Apart from the mnemonic and the name, these are the same arguments as ecallt (1r).
     */
    xs1cInstruction_ecallf_1r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.ECALLF, "ecallf (1r)",
                opcode, pc,
                2, false, false, 1,
                false, false);
    }

    /**
     * Other names fail the assert or return 0.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.getBits(16L, 4L, getOpcode());
        }
        assert false;
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("r%d", Instruction.getBits(16L, 4L, opcode));
    }
}
