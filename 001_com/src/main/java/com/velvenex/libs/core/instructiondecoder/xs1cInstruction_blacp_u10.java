/*
 * Represents the XS1C BLACP instruction in u10 form. getBits(16, 10) gives both the op1 value and
 * the hex index printed inside cp[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blacp_u10 extends Instruction {

	xs1cInstruction_blacp_u10(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLACP, "bla (u10)", opcode, PC, 2, true, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 10, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("cp[0x%x]", getBits(16,10, getOpcode()));
	}

}
