/*
 * Models the XS2A KCALL instruction in its u6 form. Its single immediate is taken from getBits(16,
 * 6, ...) and printed in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_kcall_u6 extends Instruction {
	xs2aInstruction_kcall_u6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.KCALL, "kcall (u6)", opcode, addr, 2, false, false, 1, true, false);
	}

	/**
	 * Only "op1" is defined. Any other name fails the assert, or yields 0 when assertions are
	 * disabled.
	 */
	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBits(16, 6, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("0x%x", getBits(16, 6, opcode));
	}
}
