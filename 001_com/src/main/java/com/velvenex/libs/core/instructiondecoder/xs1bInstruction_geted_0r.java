/*
 * Describes a two-byte, zero-operand instruction whose mnemonic is GETED but whose display name is
 * the shared "get (0r)". Its operands print as the fixed text r11, ed.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_geted_0r extends Instruction
{
	xs1bInstruction_geted_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.GETED, "get (0r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		assert(false);
		// No operand fields are decoded, so every name fails the assertion or returns 0.
		return 0;
	}

	public String getOperandString()
	{
		return String.format("r11, ed");
	}
}
