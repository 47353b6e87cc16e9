/*
 * Models the LDAPB variant of XS2A ldap in lu10 form. It has a fixed r11 destination and one
 * immediate built by getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldapb_lu10 extends Instruction {
	xs2aInstruction_ldapb_lu10(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAPB, "ldap (lu10)", opcode, addr, 4, false, false, 1, false, false);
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
		// r11 is part of the fixed text and has no field. The minus sign is added only when
		// printing, so "op1" stays an unsigned magnitude.
		return String.format("r11, -0x%x", getBitsHL(16, 10, 0, 10, opcode));
	}
}
