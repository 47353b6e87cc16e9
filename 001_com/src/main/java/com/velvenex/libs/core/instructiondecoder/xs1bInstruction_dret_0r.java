/*
 * Describes the two-byte dret instruction with no operands. Unlike the other zero-operand classes
 * shown, it passes true as the tenth constructor argument.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_dret_0r extends Instruction
{
	xs1bInstruction_dret_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.DRET, "dret (0r)", opcode, pc, 2, false, false, 1, true, false);
	}

	public long getOperandField(String operand)
	{
		assert(false);
		return 0;
	}

	public String getOperandString()
	{
		return String.format("");
	}
}
