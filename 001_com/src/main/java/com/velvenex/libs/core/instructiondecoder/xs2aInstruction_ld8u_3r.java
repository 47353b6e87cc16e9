/*
 * Models the XS2A LD8U instruction in its 3r form. Its destination, base and index registers are
 * decoded with the three-operand helpers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ld8u_3r extends Instruction {
	xs2aInstruction_ld8u_3r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LD8U, "ld8u (3r)", opcode, addr, 2, true, false, 1, false, false);
	}

	/**
	 * Each name maps to the decoder that getOperandString also uses. Unknown names fail the assert
	 * or give 0 when assertions are off.
	 */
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
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
