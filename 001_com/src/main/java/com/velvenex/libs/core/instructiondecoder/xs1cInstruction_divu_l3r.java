/*
 * Decodes a three-register XS1C instruction laid out exactly like divs (l3r): op1 to op3 come from
 * decode3OpDst, decode3OpSrc1 and decode3OpSrc2.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction divu (l3r)
 */
class xs1cInstruction_divu_l3r extends Instruction {

    /**
     * The 32 here, in place of the 1 that most forms pass, is shared with divs (l3r).
     */
    xs1cInstruction_divu_l3r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.DIVU, "divu (l3r)",
                opcode, pc,
                4, false, false, 32,
                false, false);
    }

    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.decode3OpDst(getOpcode());
        } else if (operandName.equals("op2")) {
            return Instruction.decode3OpSrc1(getOpcode());
        } else if (operandName.equals("op3")) {
            return Instruction.decode3OpSrc2(getOpcode());
        }
        assert false;
        return 0;
    }

    /**
     * Decoded values 0, 1 and 2 give "r0, r1, r2".
     */
    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("r%d, r%d, r%d", Instruction.decode3OpDst(opcode), Instruction.decode3OpSrc1(opcode), Instruction.decode3OpSrc2(opcode));
    }
}
