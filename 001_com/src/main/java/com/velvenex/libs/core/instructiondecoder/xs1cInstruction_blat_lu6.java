/*
 * Represents the XS1C blat instruction in lu6 form. Its single operand comes from getBitsHL(16,
 * 10, 0, 6) and is printed as bare hex with a 0x prefix.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blat_lu6 extends Instruction {

	xs1cInstruction_blat_lu6(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLAT, "blat (lu6)", opcode, PC, 4, true, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBitsHL(16, 10, 0, 6, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("0x%x", getBitsHL(16, 10, 0, 6, getOpcode()));
	}

}
