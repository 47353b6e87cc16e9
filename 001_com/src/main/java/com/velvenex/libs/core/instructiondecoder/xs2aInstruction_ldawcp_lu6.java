/*
 * Models the LDAWCP variant of XS2A ldaw in lu6 form. It has a fixed r11 destination and a
 * cp-relative immediate built by getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldawcp_lu6 extends Instruction {
	xs2aInstruction_ldawcp_lu6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAWCP, "ldaw (lu6)", opcode, addr, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// Uses the same getBitsHL call as getOperandField, so the bracketed offset always equals
		// "op1". r11 has no field of its own.
		return String.format("r11, cp[0x%x]", getBitsHL(16, 10, 0, 6, opcode));
	}
}
