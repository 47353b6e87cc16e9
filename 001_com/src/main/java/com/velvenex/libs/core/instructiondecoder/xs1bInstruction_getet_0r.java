/*
 * Describes a two-byte, zero-operand GETET instruction shown under the shared "get (0r)" display
 * name. The operand string is always the fixed text r11, et.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getet_0r extends Instruction
{
	xs1bInstruction_getet_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.GETET, "get (0r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		assert(false);
		// No operand fields are decoded, so every name fails the assertion or returns 0.
		return 0;
	}

	public String getOperandString()
	{
		return String.format("r11, et");
	}
}
