/*
 * Decodes an XS2A ashr instruction in l2rus form. Two register fields are read directly. The third
 * field is an immediate that is passed through reverseMap before display, using the same tables as
 * the XS1C zext rus form, so the printed value and the op3 lookup can differ.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ashr_l2rus extends Instruction {
    xs2aInstruction_ashr_l2rus(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.ASHR, "ashr (l2rus)", opcode, pc, 4, false, false, 1, false, false);
    }

    public long getOperandField(String name) {
        int opcode = getOpcode();
        if (name.equals("op1")) {
            return decode3OpDst(opcode);
        }

        if (name.equals("op2")) {
            return decode3OpSrc1(opcode);
        }

        if (name.equals("op3")) {
            // Gives the raw encoded field; only getOperandString applies the reverseMap
            // translation.
            return decode3OpSrc2(opcode);
        }
        // Unknown names trip the assertion, or return 0 when assertions are off.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        // The count and both tables are recreated on each call and must stay in step with what
        // reverseMap expects.
        final int mapFrom = 5;
        int[][] mapRef = {
            { 32, 32 }, { 1, 8 }, { 16, 16 }, { 24, 24 }, { 32, 32 },
        };

        int[][] map = {
            { 0, 0 }, { 1, 8 }, { 9, 9 }, { 10, 10 }, { 11, 11 },
        };

        int opcode = getOpcode();
        // Registers are printed as decoded; only the third value is translated and then shown as
        // lowercase hex with a 0x prefix.
        return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), reverseMap(decode3OpSrc2(opcode), mapFrom, mapRef, map));
    }
}
