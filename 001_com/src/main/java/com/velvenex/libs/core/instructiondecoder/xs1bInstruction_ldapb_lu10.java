/*
 * Describes the long backward ldap form for XS1B. Its only field, op1, is getBitsHL(16,10,0,10) of
 * the opcode and is printed as a negative hex offset.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldapb_lu10 extends Instruction
{
	xs1bInstruction_ldapb_lu10(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAPB, "ldap (lu10)", opcode, pc, 4, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBitsHL(16,10,0,10, getOpcode());
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		// r11 is printed as a fixed register, and getOperandField does not expose it. The minus is
		// added only in the text, so op1 stays the unsigned field value.
		return String.format("r11, -0x%x", getBitsHL(16,10,0,10, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
