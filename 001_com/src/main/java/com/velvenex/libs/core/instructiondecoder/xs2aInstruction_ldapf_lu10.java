/*
 * Models the LDAPF variant of XS2A ldap in lu10 form. It has a fixed r11 and an immediate
 * assembled by getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldapf_lu10 extends Instruction {
	xs2aInstruction_ldapf_lu10(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAPF, "ldap (lu10)", opcode, addr, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBitsHL(16, 10, 0, 10, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// Prints the immediate as a positive offset, the only difference from the LDAPB lu10 text.
		// No field exposes r11.
		return String.format("r11, 0x%x", getBitsHL(16, 10, 0, 10, opcode));
	}
}
