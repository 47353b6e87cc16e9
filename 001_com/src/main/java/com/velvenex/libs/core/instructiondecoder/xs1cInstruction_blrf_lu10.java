/*
 * Represents an XS1C bl instruction in lu10 form under BLRF. Its text name "bl (lu10)" matches the
 * BLRB class, so only the mnemonic and the missing minus sign in the operand tell the two apart.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_blrf_lu10 extends Instruction {

	xs1cInstruction_blrf_lu10(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLRF, "bl (lu10)", opcode, PC, 4, false, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBitsHL(16, 10, 0, 10, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("0x%x", getBitsHL(16, 10, 0, 10, getOpcode()));
	}

}
