/*
 * Represents XS1C ldssr, which has no decoded operands: its text is always ssr, sp[2], and every
 * field lookup fails.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldssr_0r extends Instruction {

	xs1cInstruction_ldssr_0r(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDSSR, "ldw (0r)", opcode , pc , 2, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		return String.format("ssr, sp[2]"); 
	} 
}
