/*
 * Decodes an XS2A add instruction in 2rus form. The three fields are read with the same 3-operand
 * decoders as the 3r form, but the third is printed as an immediate rather than a register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_add_2rus extends Instruction {
    xs2aInstruction_add_2rus(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.ADD, "add (2rus)", opcode, pc, 2, false, false, 1, false, false);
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
        // Any name other than op1, op2 or op3 asserts, or returns 0 when assertions are off.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // The third field is shown as hex without any remapping, so a field value of 10 prints as
        // 0xa.
        return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
    }
}
