/*
 * Decodes the sub instruction in its two-registers-plus-immediate form for disassembly. The
 * constructor hands the opcode and pc to Instruction. Both methods then decode fields from
 * getOpcode() with the shared three-operand decoders, so the field names and the printed text stay
 * in step.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_sub_2rus extends Instruction {
	xs1bInstruction_sub_2rus(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.SUB, "sub (2rus)", opcode, pc, 2, false, false, 1,
                false, false);
	}

	public long getOperandField(String name) {
        if (name.equals("op1")) {
            return decode3OpDst(getOpcode());
        } else if (name.equals("op2")) {
            return decode3OpSrc1(getOpcode());
        } else if (name.equals("op3")) {
            return decode3OpSrc2(getOpcode());
        }
        assert(false);
        return 0;
	}

	public String getOperandString() {
        int instruction = getOpcode();
        // The third field is printed in hex with no r prefix, so a third field of 3 shows as r0,
        // r1, 0x3 rather than as a register.
        return String.format("r%d, r%d, 0x%x", decode3OpDst(instruction), decode3OpSrc1(instruction), decode3OpSrc2(instruction));
	}
}
