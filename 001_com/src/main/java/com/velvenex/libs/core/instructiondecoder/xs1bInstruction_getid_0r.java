/*
 * Describes a two-byte, zero-operand GETID instruction displayed as "get (0r)". The operands are
 * fixed rather than decoded from the opcode, and print as r11, id.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getid_0r extends Instruction
{
	xs1bInstruction_getid_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.GETID, "get (0r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		assert(false);
		// No operand fields are decoded, so every name fails the assertion or returns 0.
		return 0;
	}

	public String getOperandString()
	{
		return String.format("r11, id");
	}
}
