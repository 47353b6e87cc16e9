/*
 * Splits a three-register XS1C instruction into op1, op2 and op3 using decode3OpDst, decode3OpSrc1
 * and decode3OpSrc2, and prints them in that order as "rA, rB, rC".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction crc32 (l3r)
 */
class xs1cInstruction_crc32_l3r extends Instruction {

    /**
     * Passes 1 where divs (l3r) and divu (l3r), which share this operand layout, pass 32.
     */
    xs1cInstruction_crc32_l3r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.CRC32, "crc32 (l3r)",
                opcode, pc,
                4, false, false, 1,
                false, false);
    }

    /**
     * Names other than op1 to op3 fail the assert or return 0.
     */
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

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("r%d, r%d, r%d", Instruction.decode3OpDst(opcode), Instruction.decode3OpSrc1(opcode), Instruction.decode3OpSrc2(opcode));
    }
}
