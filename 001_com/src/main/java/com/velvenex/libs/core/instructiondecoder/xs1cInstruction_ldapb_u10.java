/*
 * Decodes the ldap (u10) instruction with mnemonic LDAPB for XS1C. op1 comes from getBits(16, 10,
 * ...), and the text shows r11 and the value as negative hex, so a field of 31 prints as r11,
 * -0x1f.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldapb_u10 extends Instruction {
	xs1cInstruction_ldapb_u10(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LDAPB, "ldap (u10)", opcode,
				address, 2, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return getBits(16, 10, getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r11, -0x%x", getBits(16, 10, opcode));
	}
}
