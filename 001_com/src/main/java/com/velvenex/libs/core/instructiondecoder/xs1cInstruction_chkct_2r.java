/*
 * Decodes a two-operand XS1C instruction in which op1, from decode2OpSrcDst, is shown as a
 * resource reference "res[rN]" and op2, from decode2OpSrc, as a plain register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction chkct (2r)
 */
class xs1cInstruction_chkct_2r extends Instruction {

    /**
     * The second boolean passed here is true, unlike most neighbouring forms; the rus form of the
     * same mnemonic passes the same values.
     */
    xs1cInstruction_chkct_2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.CHKCT, "chkct (2r)",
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

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("res[r%d], r%d", Instruction.decode2OpSrcDst(opcode), Instruction.decode2OpSrc(opcode));
    }
}
