/*
 * Decodes the two-byte freer instruction, whose one register field from getBits(16, 4, ...) prints
 * as res[rN]. It is the only class shown passing true as the seventh constructor argument.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_freer_1r extends Instruction
{
	xs1bInstruction_freer_1r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.FREER, "freer (1r)", opcode, pc, 2, false, true, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return getBits(16, 4, getOpcode());
		else assert(false);
		// Only op1 is valid; any other name fails the assertion or returns 0.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		return String.format("res[r%d]", getBits(16, 4, opcode));
	}
}
