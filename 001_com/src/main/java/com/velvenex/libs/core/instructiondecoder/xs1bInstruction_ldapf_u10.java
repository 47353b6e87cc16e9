/*
 * Formats the short forward PC-relative address load, whose one operand is an offset read from the
 * opcode with getBits; r11 is fixed in the printed text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldapf_u10 extends Instruction {
	/*
	 * Load PC-relative address, forwards
	 * ldap r11, u10
	 */

	xs1bInstruction_ldapf_u10(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAPF, "ldap (u10)", opcode, pcAddress, 2, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			// Any name other than "op1" trips the assert, or returns 0 when assertions are off.
			return getBits(16, 10, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r11, 0x%x", getBits(16, 10, opcode));
	}
}
