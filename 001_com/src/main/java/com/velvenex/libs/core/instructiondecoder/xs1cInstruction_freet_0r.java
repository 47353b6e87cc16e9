/*
 * Decodes XS1C freet, which has no operands and prints an empty operand string.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_freet_0r extends Instruction
{
	xs1cInstruction_freet_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.FREET, "freet (0r)", opcode, pc, 2, false, false, 1, false, false);
	}
	public long getOperandField(String name) {
		// No name is valid: each call asserts under -ea or returns 0.
		assert(false); return 0;
	}
	public String getOperandString() {
		return String.format("");
	}
}
