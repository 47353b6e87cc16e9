/*
 * Represents the XS1C bu instruction in lu6 form under BRBU. Its single operand comes from
 * getBitsHL(16, 10, 0, 6) and is printed after a minus sign, while op1 returns it unnegated.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_brbu_lu6 extends Instruction {

	xs1cInstruction_brbu_lu6(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BRBU, "bu (lu6)", opcode, PC, 4, false, false, 1, true, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBitsHL(16, 10, 0, 6, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("-0x%x", getBitsHL(16, 10, 0, 6, getOpcode()));
	}

}
