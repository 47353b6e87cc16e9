/*
 * Decodes the backward PC-relative address load: its single offset field is read from the opcode
 * with getBits, and r11 is written into the text as a fixed register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldapb_u10 extends Instruction {
	/*
	 * Load PC-relative address, backwards
	 * ldap r11, -u10
	 */

	xs1bInstruction_ldapb_u10(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAPB, "ldap (u10)", opcode, pcAddress, 2, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return getBits(16, 10, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		// The minus is text only; getOperandField returns the same unsigned field without a sign.
		return String.format("r11, -0x%x", getBits(16, 10, opcode));
	}
}
