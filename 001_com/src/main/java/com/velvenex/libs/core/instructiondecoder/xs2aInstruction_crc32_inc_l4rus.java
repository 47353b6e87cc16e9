/*
 * Decodes the four-byte l4rus form of crc32_inc for XS2A, which has five operands. op1 to op3 use
 * the three-operand decoders and op4 and op5 use the five-operand ones. The display prints four
 * registers, then shows the fifth field in hex after translating it back through the encoding
 * tables.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_crc32_inc_l4rus extends Instruction {

    xs2aInstruction_crc32_inc_l4rus(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.CRC32_INC, "crc32_inc (l4rus)", opcode, pc, 4, false, false, 1, false, false);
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
            return decode5OpSrcDst2(this.getOpcode());
        } else if (opName.equals("op5")) {
            // op5 is the raw encoded field, not the value shown by getOperandString, which first
            // passes it through reverseMap.
            return decode5OpSrc3(this.getOpcode());
        }
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        // Immediate value ranges and the encodings they map to
        final int[][] src3EncodingRanges = {{32, 32}, {1, 8}, {16, 16}, {24, 24}, {32, 32}};
        // Rows pair by index with src3EncodingRanges: encoding 0 pairs with 32, encodings 1 to 8
        // with 1 to 8, 9 with 16, 10 with 24, and 11 again with 32, so 32 appears under two
        // encodings.
        final int[][] src3EncodingValues = {{0, 0}, {1, 8}, {9, 9}, {10, 10}, {11, 11}};
        resultString = String.format("r%d, r%d, r%d, r%d, 0x%x",
                (int) decode3OpDst(thisOpcode),
                (int) decode3OpSrc1(thisOpcode),
                (int) decode3OpSrc2(thisOpcode),
                (int) decode5OpSrcDst2(thisOpcode),
                reverseMap(decode5OpSrc3(thisOpcode), 5, src3EncodingRanges, src3EncodingValues));
        return resultString;
    }
}
