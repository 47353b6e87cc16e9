/*
 * Decodes the four-byte l4r form of crc8 for XS2A, which has four register operands. Three come
 * from the three-operand decoders, and the fourth is the getBits(0, 4) field of the opcode.
 * getOperandField numbers them op1 to op4 in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_crc8_l4r extends Instruction {

    xs2aInstruction_crc8_l4r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.CRC8, "crc8 (l4r)", opcode, pc, 4, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return decode3OpDst(this.getOpcode());
        } else if (opName.equals("op2")) {
            return decode3OpSrc1(this.getOpcode());
        } else if (opName.equals("op3")) {
            return decode3OpSrc2(this.getOpcode());
        } else if (opName.equals("op4")) {
            return getBits(0, 4, this.getOpcode());
        }
        // An unknown name fails the assertion when assertions are enabled and otherwise returns 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        // The text lists the getBits(0, 4) register first and then the three decoded ones, so
        // printed position 1 holds op4 and positions 2 to 4 hold op1 to op3.
        resultString = String.format("r%d, r%d, r%d, r%d",
                getBits(0, 4, thisOpcode),
                (int) decode3OpDst(thisOpcode),
                (int) decode3OpSrc1(thisOpcode),
                (int) decode3OpSrc2(thisOpcode));
        return resultString;
    }
}
