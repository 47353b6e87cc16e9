/*
 * Models the XS2A KENTSP instruction in its lu6 form, with one immediate operand built by
 * getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_kentsp_lu6 extends Instruction {
	xs2aInstruction_kentsp_lu6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.KENTSP, "kentsp (lu6)", opcode, addr, 4, true, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	/**
	 * Uses the same getBitsHL call as getOperandField, so the printed hex value and the "op1"
	 * field stay identical.
	 */
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("0x%x", getBitsHL(16, 10, 0, 6, opcode));
	}
}
