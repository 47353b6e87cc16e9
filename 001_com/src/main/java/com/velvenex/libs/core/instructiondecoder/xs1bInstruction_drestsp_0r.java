/*
 * Describes the two-byte drestsp instruction, which has no operands. The operand string is empty,
 * and any call to getOperandField fails the assertion.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_drestsp_0r extends Instruction
{
	xs1bInstruction_drestsp_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.DRESTSP, "drestsp (0r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		assert(false);
		// With assertions disabled, every operand name yields 0.
		return 0;
	}

	public String getOperandString()
	{
		return String.format("");
	}
}
