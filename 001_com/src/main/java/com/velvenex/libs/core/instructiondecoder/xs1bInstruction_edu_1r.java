/*
 * Decodes the two-byte edu instruction with one register field read by getBits(16, 4, ...).
 * getOperandString wraps that register in res[...] instead of printing it as a plain register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_edu_1r extends Instruction
{
	xs1bInstruction_edu_1r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EDU, "edu (1r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return getBits(16, 4, getOpcode());
		else assert(false);
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		// For example, a field value of 3 prints as res[r3].
		return String.format("res[r%d]", getBits(16, 4, opcode));
	}
}
