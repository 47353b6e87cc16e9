/*
 * Decodes an XS1C zext instruction in rus form, which has one register and one small immediate.
 * The register field is printed directly. The immediate field is translated through reverseMap
 * before display, so the printed number can differ from the raw op2 value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_zext_rus extends Instruction {
    xs1cInstruction_zext_rus(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C, Mnemonics.ZEXT, "zext (rus)", opcode, pc, 2, false, false, 1, false, false);
    }

    public long getOperandField(String name) {
        int opcode = getOpcode();
        if (name.equals("op1")) {
            return decode2OpSrcDst(opcode);
        }

        if (name.equals("op2")) {
            // Returns the raw encoded field; the translation applied in getOperandString is not
            // applied here.
            return decode2OpSrc(opcode);
        }

        // Unmatched names reach here; the result is 0 when assertions are disabled.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        // The count and both tables are rebuilt on every call and passed unchanged to reverseMap
        // together with the op2 field.
        final int mapFrom = 5;
        int[][] mapRef = {
            { 32, 32 }, { 1, 8 }, { 16, 16 }, { 24, 24 }, { 32, 32 },
        };

        int[][] map = {
            { 0, 0 }, { 1, 8 }, { 9, 9 }, { 10, 10 }, { 11, 11 },
        };

        int opcode = getOpcode();
        // The mapped immediate is formatted in lowercase hex with a 0x prefix after the register.
        return String.format("r%d, 0x%x", decode2OpSrcDst(opcode), reverseMap(decode2OpSrc(opcode), mapFrom, mapRef, map));
    }
}
