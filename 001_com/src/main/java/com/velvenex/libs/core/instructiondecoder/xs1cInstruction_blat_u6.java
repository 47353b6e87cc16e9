/*
 * Represents the XS1C blat instruction in u6 form. getBits(16, 6) gives the single operand, which
 * op1 returns as is and the text prints in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blat_u6 extends Instruction {

	xs1cInstruction_blat_u6(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLAT, "blat (u6)", opcode, PC, 2, true, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 6, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("0x%x", getBits(16, 6, getOpcode()));
	}

}
