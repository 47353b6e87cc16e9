/*
 * Decodes an XS2A and instruction in 3r form. Named lookups and the printed operand list both come
 * from the three register fields of the stored opcode.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_and_3r extends Instruction {
    xs2aInstruction_and_3r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.AND, "and (3r)", opcode, pc, 2, false, false, 1, false, false);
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
            return decode3OpSrc2(opcode);
        }
        // Names outside op1 to op3 reach this point; without assertions the method returns 0.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // Operands appear in field order, so destination 2 with sources 6 and 7 prints "r2, r6,
        // r7".
        return String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
    }
}
