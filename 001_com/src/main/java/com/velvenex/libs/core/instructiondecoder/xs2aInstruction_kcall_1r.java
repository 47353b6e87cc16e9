/*
 * Models the XS2A KCALL instruction in its 1r form. Its single register operand is read with
 * getBits(16, 4, ...).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_kcall_1r extends Instruction {
	xs2aInstruction_kcall_1r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.KCALL, "kcall (1r)", opcode, addr, 2, false, false, 1, true, false);
	}

	/**
	 * Uses the same getBits arguments as getOperandString, so "op1" always equals the register
	 * number printed. Other names fail the assert or return 0.
	 */
	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBits(16, 4, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r%d", getBits(16, 4, opcode));
	}
}
