/*
 * Models the XS2A LD16S instruction in its 3r form. It gives a destination register, a base
 * register and an index register by name and as text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ld16s_3r extends Instruction {
	xs2aInstruction_ld16s_3r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LD16S, "ld16s (3r)", opcode, addr, 2, true, false, 1, false, false);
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
		// Prints the destination, then the base with the index in brackets, e.g. "r0, r1[r2]".
		// These are the same values that "op1" to "op3" return.
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
