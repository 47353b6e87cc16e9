/*
 * Represents an XS1C bl instruction in u10 form under BLRB. The text prints a minus before the hex
 * of getBits(16, 10), but the op1 field gets no such negation.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blrb_u10 extends Instruction {

	xs1cInstruction_blrb_u10(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLRB, "bl (u10)", opcode, PC, 2, false, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 10, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("-0x%x", getBits(16,10, getOpcode()));
	}

}
