/*
 * Decodes the ldap (lu10) instruction with mnemonic LDAPB for XS1C. The operand is read with
 * getBitsHL(16, 10, 0, 10, ...) and printed after a fixed r11 as a negated hex value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldapb_lu10 extends Instruction {
	xs1cInstruction_ldapb_lu10(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LDAPB, "ldap (lu10)", opcode,
				address, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return getBitsHL(16, 10, 0, 10, getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r11, -0x%x", getBitsHL(16, 10, 0, 10, opcode));
	}
}
