/*
 * Extracts the one operand of the u6 form of clrsr, op1, as Instruction.getBits(16, 6, opcode),
 * and shows it in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction clrsr (u6)
 */
class xs1cInstruction_clrsr_u6 extends Instruction {

    xs1cInstruction_clrsr_u6(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.CLRSR, "clrsr (u6)",
                opcode, pc,
                2, false, false, 1,
                false, false);
    }

    /**
     * getOperandString uses the same extraction, so "op1" and the displayed value always agree;
     * other names fail the assert or return 0.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.getBits(16L, 6L, getOpcode());
        }
        assert false;
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("0x%x", Instruction.getBits(16L, 6L, opcode));
    }
}
