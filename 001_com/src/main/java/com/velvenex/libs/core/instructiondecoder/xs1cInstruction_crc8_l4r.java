/*
 * Decodes a four-register XS1C instruction: op1 to op3 come from the three-operand decoders, and
 * op4 from Instruction.getBits(0, 4, opcode).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction crc8 (l4r)
 */
class xs1cInstruction_crc8_l4r extends Instruction {

    xs1cInstruction_crc8_l4r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.CRC8, "crc8 (l4r)",
                opcode, pc,
                4, false, false, 1,
                false, false);
    }

    /**
     * Other names fail the assert under -ea and return 0 otherwise.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.decode3OpDst(getOpcode());
        } else if (operandName.equals("op2")) {
            return Instruction.decode3OpSrc1(getOpcode());
        } else if (operandName.equals("op3")) {
            return Instruction.decode3OpSrc2(getOpcode());
        } else if (operandName.equals("op4")) {
            return Instruction.getBits(0L, 4L, getOpcode());
        }
        assert false;
        return 0;
    }

    /**
     * The text lists the op4 value first, then op1, op2 and op3; if op1 to op4 decode to 1, 2, 3
     * and 4, it reads "r4, r1, r2, r3".
     */
    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("r%d, r%d, r%d, r%d", Instruction.getBits(0L, 4L, opcode), Instruction.decode3OpDst(opcode), Instruction.decode3OpSrc1(opcode), Instruction.decode3OpSrc2(opcode));
    }
}
