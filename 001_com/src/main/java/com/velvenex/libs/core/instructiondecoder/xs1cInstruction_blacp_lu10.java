/*
 * Represents the XS1C BLACP instruction in lu10 form, whose text name is "bla (lu10)".
 * getBitsHL(16, 10, 0, 10) gives the op1 value, and the same value is printed in hex inside
 * cp[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blacp_lu10 extends Instruction {

	xs1cInstruction_blacp_lu10(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLACP, "bla (lu10)", opcode, PC, 4, true, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBitsHL(16, 10, 0, 10, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("cp[0x%x]", getBitsHL(16, 10, 0, 10, getOpcode()));
	}

}
