/*
 * Extracts one operand, op1, as Instruction.getBits(16, 4, opcode) and prints it as a resource
 * reference.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction edu (1r)
 */
class xs1cInstruction_edu_1r extends Instruction {

    xs1cInstruction_edu_1r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.EDU, "edu (1r)",
                opcode, pc,
                2, false, false, 1,
                false, false);
    }

    /**
     * Other names fail the assert under -ea and return 0 otherwise.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.getBits(16L, 4L, getOpcode());
        }
        assert false;
        return 0;
    }

    /**
     * A field value of 3 gives "res[r3]".
     */
    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("res[r%d]", Instruction.getBits(16L, 4L, opcode));
    }
}
