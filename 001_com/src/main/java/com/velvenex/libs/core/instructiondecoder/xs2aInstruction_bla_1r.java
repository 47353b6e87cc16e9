/*
 * Decodes an XS2A bla instruction with a single register operand. Its constructor flags differ
 * from bau only in the last argument, and it reads the same opcode field for lookup and display.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_bla_1r extends Instruction {
    xs2aInstruction_bla_1r(int opcode, long pc)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.BLA, "bla (1r)", opcode, pc, 2, false, false, 1, true, true);
    }

    public long getOperandField(String name) {
        int opcode = getOpcode();
        if (name.equals("op1")) {
            return getBits(16, 4, opcode);
        }

        // Any name other than op1 reaches this line, returning 0 when assertions are disabled.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // Uses the same getBits arguments as the op1 lookup; a field value of 9 prints as "r9".
        return String.format("r%d", getBits(16, 4, opcode));
    }
}
