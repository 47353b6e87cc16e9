/*
 * Represents the XS1C bau instruction with a single register operand. getBits(16, 4) reads that
 * operand for both op1 and the "rN" text, so the two must change together.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_bau_1r extends Instruction {

	xs1cInstruction_bau_1r(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BAU, "bau (1r)", opcode, PC, 2, false, false, 1, true, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 4, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("r%d", getBits(16,4, getOpcode()));
	}

}
