/*
 * Decodes the XS1C add in its two-registers-plus-immediate form. The three-operand decoders give
 * the fields, and the text shows the third one as a hex immediate.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_add_2rus extends Instruction {
	xs1cInstruction_add_2rus(int opcode, long pc) {
		super(XeLoader.Architecture.XS1C, Mnemonics.ADD, "add (2rus)", opcode, pc, 2, false, false, 1,
                false, false);
	}

	/**
	 * op3 returns the raw third field. Only the text treats it as an immediate rather than a
	 * register.
	 */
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
        // A third field of 10 prints as 0xa, for example r1, r2, 0xa.
        return String.format("r%d, r%d, 0x%x", decode3OpDst(instruction), decode3OpSrc1(instruction), decode3OpSrc2(instruction));
	}
}
