/*
 * Models the XS2A KENTSP instruction in its u6 form. Its one immediate comes from getBits(16, 6,
 * ...) and is shown in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_kentsp_u6 extends Instruction {
	xs2aInstruction_kentsp_u6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.KENTSP, "kentsp (u6)", opcode, addr, 2, true, false, 1, false, false);
	}

	/**
	 * Only "op1" is recognised. Other names fail the assert, or return 0 with assertions off.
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
