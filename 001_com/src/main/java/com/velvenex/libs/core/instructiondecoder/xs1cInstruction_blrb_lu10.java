/*
 * Represents an XS1C bl instruction in lu10 form under the BLRB mnemonic. The text puts a minus
 * before the hex operand, while op1 returns the getBitsHL(16, 10, 0, 10) value with no negation.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blrb_lu10 extends Instruction {

	xs1cInstruction_blrb_lu10(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLRB, "bl (lu10)", opcode, PC, 4, false, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBitsHL(16, 10, 0, 10, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("-0x%x", getBitsHL(16, 10, 0, 10, getOpcode()));
	}

}
