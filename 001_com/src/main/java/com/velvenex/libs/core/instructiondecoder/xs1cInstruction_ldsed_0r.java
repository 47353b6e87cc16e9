/*
 * Represents XS1C ldsed, which has no decoded operands: its text is always sed, sp[3], and every
 * field lookup fails.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldsed_0r extends Instruction {

	xs1cInstruction_ldsed_0r(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDSED, "ldw (0r)", opcode , pc , 2, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		return String.format("sed, sp[3]"); 
	} 
}
