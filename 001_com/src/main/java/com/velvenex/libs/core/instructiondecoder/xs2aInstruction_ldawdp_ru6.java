/*
 * Models the LDAWDP variant of XS2A ldaw in ru6 form. The register comes from getBits(22, 4, ...)
 * and the dp offset from getBits(16, 6, ...).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldawdp_ru6 extends Instruction {
	xs2aInstruction_ldawdp_ru6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAWDP, "ldaw (ru6)", opcode, addr, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBits(22, 4, getOpcode());
		} else if (operand.equals("op2")) {
			return getBits(16, 6, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// Repeats the getBits calls of getOperandField, so the printed register and offset always
		// match "op1" and "op2".
		return String.format("r%d, dp[0x%x]", getBits(22, 4, opcode), getBits(16, 6, opcode));
	}
}
