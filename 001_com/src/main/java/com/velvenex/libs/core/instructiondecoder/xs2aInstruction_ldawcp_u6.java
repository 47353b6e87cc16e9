/*
 * Models the LDAWCP variant of XS2A ldaw in u6 form. Its cp-relative immediate comes from
 * getBits(16, 6, ...) and r11 is fixed.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldawcp_u6 extends Instruction {
	xs2aInstruction_ldawcp_u6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAWCP, "ldaw (u6)", opcode, addr, 2, false, false, 1, false, false);
	}

	/**
	 * Only "op1" exists. Unknown names fail the assert or return 0 when assertions are off.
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
		return String.format("r11, cp[0x%x]", getBits(16, 6, opcode));
	}
}
