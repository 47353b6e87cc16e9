/*
 * Decodes an XS1C waitef instruction with one register operand. The same getBits extraction feeds
 * the op1 lookup and the printed "rN" text. The constructor passes a different set of flags from
 * the tinit classes.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_waitef_1r extends Instruction {
    xs1cInstruction_waitef_1r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C, Mnemonics.WAITEF, "waitef (1r)", opcode, pc, 2, false, true, 1, true, false);
    }

    public long getOperandField(String name) {
        int opcode = getOpcode();
        if (name.equals("op1")) {
            return getBits(16, 4, opcode);
        }

        // Any name but op1 lands here, asserting if enabled or returning 0.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // Uses the same getBits arguments as the op1 lookup, so a field value of 11 prints as
        // "r11".
        return String.format("r%d", getBits(16, 4, opcode));
    }
}
