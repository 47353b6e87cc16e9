/*
 * Decodes the two-byte eeu instruction with one register field taken by getBits(16, 4, ...).
 * getOperandString shows it in resource form, so a field of 5 prints as res[r5].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_eeu_1r extends Instruction
{
	xs1bInstruction_eeu_1r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EEU, "eeu (1r)", opcode, pc, 2, false, false, 1, false, false);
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
