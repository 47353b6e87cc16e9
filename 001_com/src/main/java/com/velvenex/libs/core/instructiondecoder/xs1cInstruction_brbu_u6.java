/*
 * Represents the XS1C bu instruction in u6 form under BRBU. The text prints a minus before the hex
 * of getBits(16, 6), but op1 returns that value without negation.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_brbu_u6 extends Instruction {

	xs1cInstruction_brbu_u6(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BRBU, "bu (u6)", opcode, PC, 2, false, false, 1, true, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 6, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("-0x%x", getBits(16,6, getOpcode()));
	}

}
