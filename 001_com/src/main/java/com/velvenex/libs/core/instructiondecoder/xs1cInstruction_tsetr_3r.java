/*
 * Decodes an XS1C tsetr instruction in 3r form. Three register fields come from the stored opcode
 * for named lookups, and the same three fields are rearranged into a thread-register operand list
 * for display.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_tsetr_3r extends Instruction {
    xs1cInstruction_tsetr_3r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C, Mnemonics.TSETR, "set (3r)", opcode, pc, 2, false, false, 1, false, false);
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

        // Only op1, op2 and op3 are recognised; any other name asserts, or yields 0 without
        // assertions.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // Prints op3 as the thread, then op1, then op2; with op1 1, op2 2 and op3 3 the text is
        // "t[r3]:r1, r2".
        return String.format("t[r%d]:r%d, r%d", decode3OpSrc2(opcode), decode3OpDst(opcode), decode3OpSrc1(opcode));
    }
}
