/*
 * Models the LDA16F variant of XS2A lda16 in l3r form. It uses the same display name and operand
 * decoders as the LDA16B class.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_lda16f_l3r extends Instruction {
	xs2aInstruction_lda16f_l3r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDA16F, "lda16 (l3r)", opcode, addr, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (operand.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (operand.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// Unlike the LDA16B form, the index register is printed without a minus sign. The decoded
		// field values are the same in both classes.
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
