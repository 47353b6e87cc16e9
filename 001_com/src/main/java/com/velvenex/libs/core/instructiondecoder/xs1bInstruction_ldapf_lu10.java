/*
 * Reads the long forward PC-relative address load, whose one offset is built by getBitsHL from two
 * opcode fields; r11 is fixed text in the printed form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldapf_lu10 extends Instruction {
	/*
	 * Load PC-relative address, forwards
	 * ldap r11, lu10
	 */

	xs1bInstruction_ldapf_lu10(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAPF, "ldap (lu10)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			// Both methods call getBitsHL with the same arguments, so the field value and the
			// printed offset always match.
			return getBitsHL(16, 10, 0, 10, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r11, 0x%x", getBitsHL(16, 10, 0, 10, opcode));
	}
}
