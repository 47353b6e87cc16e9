/*
 * Decodes the four-byte l3r form of crc32 for XS2A. Its three register operands come from
 * decode3OpDst, decode3OpSrc1 and decode3OpSrc2. getOperandField serves them as op1 to op3, and
 * getOperandString prints them in that same order, for example "r0, r1, r2".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_crc32_l3r extends Instruction {

    xs2aInstruction_crc32_l3r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.CRC32, "crc32 (l3r)", opcode, pc, 4, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return decode3OpDst(this.getOpcode());
        } else if (opName.equals("op2")) {
            return decode3OpSrc1(this.getOpcode());
        } else if (opName.equals("op3")) {
            return decode3OpSrc2(this.getOpcode());
        }
        // Under -ea, unknown names stop here with an AssertionError; otherwise they yield 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        // The (int) casts hand each decoded value to %d as a plain register number.
        resultString = String.format("r%d, r%d, r%d",
                (int) decode3OpDst(thisOpcode),
                (int) decode3OpSrc1(thisOpcode),
                (int) decode3OpSrc2(thisOpcode));
        return resultString;
    }
}
