/*
 * Models the LDAWDP variant of XS2A ldaw in lru6 form. It has a destination register and a
 * dp-relative immediate built by getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldawdp_lru6 extends Instruction {
	xs2aInstruction_ldawdp_lru6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAWDP, "ldaw (lru6)", opcode, addr, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			// The register is read with getBits(6, 4, ...) here, not from position 22 as in the
			// ru6 form, so the two classes' register fields are not interchangeable.
			return getBits(6, 4, getOpcode());
		} else if (operand.equals("op2")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r%d, dp[0x%x]", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode));
	}
}
