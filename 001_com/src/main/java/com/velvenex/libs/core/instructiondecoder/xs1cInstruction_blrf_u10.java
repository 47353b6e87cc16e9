/*
 * Represents an XS1C bl instruction in u10 form under BLRF. It prints getBits(16, 10) as plain
 * hex, without the minus sign that the BLRB u10 class adds.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blrf_u10 extends Instruction {

	xs1cInstruction_blrf_u10(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLRF, "bl (u10)", opcode, PC, 2, false, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 10, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("0x%x", getBits(16,10, getOpcode()));
	}

}
