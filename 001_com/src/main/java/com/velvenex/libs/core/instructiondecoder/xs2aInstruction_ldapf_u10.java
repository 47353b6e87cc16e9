/*
 * Models the LDAPF variant of XS2A ldap in u10 form. Its immediate comes from getBits(16, 10, ...)
 * and r11 is fixed.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldapf_u10 extends Instruction {
	xs2aInstruction_ldapf_u10(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAPF, "ldap (u10)", opcode, addr, 2, false, false, 1, false, false);
	}

	/**
	 * Only "op1" is defined. Other names fail the assert, or return 0 with assertions disabled.
	 */
	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBits(16, 10, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r11, 0x%x", getBits(16, 10, opcode));
	}
}
