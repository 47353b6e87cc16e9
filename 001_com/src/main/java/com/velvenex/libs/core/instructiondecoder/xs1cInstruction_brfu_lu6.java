/*
 * Decodes one XS1C instruction whose single operand, op1, is built by Instruction.getBitsHL from
 * two fields of the opcode and shown in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction bu (lu6)
 */
class xs1cInstruction_brfu_lu6 extends Instruction {

    xs1cInstruction_brfu_lu6(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.BRFU, "bu (lu6)",
                opcode, pc,
                4, false, false, 1,
                true, false);
    }

    /**
     * Any name other than "op1" trips the assert when assertions are enabled, and returns 0 when
     * they are not.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.getBitsHL(16L, 10L, 0L, 6L, getOpcode());
        }
        assert false;
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("0x%x", Instruction.getBitsHL(16L, 10L, 0L, 6L, opcode));
    }
}
