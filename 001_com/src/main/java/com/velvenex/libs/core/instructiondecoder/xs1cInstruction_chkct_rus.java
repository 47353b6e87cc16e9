/*
 * Decodes op1 and op2 with the same decoders as chkct (2r), but prints op2 as a hex constant
 * rather than as a register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction chkct (rus)
 */
class xs1cInstruction_chkct_rus extends Instruction {

    xs1cInstruction_chkct_rus(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.CHKCT, "chkct (rus)",
                opcode, pc,
                2, false, true, 1,
                false, false);
    }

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

    /**
     * If decode2OpSrc returns 10, the text ends in ", 0xa", where the 2r form would show ", r10".
     */
    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("res[r%d], 0x%x", Instruction.decode2OpSrcDst(opcode), Instruction.decode2OpSrc(opcode));
    }
}
