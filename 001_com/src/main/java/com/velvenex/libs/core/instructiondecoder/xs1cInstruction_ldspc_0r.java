/*
 * Represents XS1C ldspc, which has no decoded operands: its text is always spc, sp[1], and every
 * field lookup fails.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldspc_0r extends Instruction {

	xs1cInstruction_ldspc_0r(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDSPC, "ldw (0r)", opcode , pc , 2, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		return String.format("spc, sp[1]"); 
	} 
}
