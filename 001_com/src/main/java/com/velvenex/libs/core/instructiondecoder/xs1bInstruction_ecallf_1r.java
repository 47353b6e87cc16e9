/*
 * Decodes the two-byte ecallf instruction with one register operand taken by getBits(16, 4, ...)
 * from the opcode. Both methods use the same extraction, so the returned field always matches the
 * printed register number.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ecallf_1r extends Instruction
{
	xs1bInstruction_ecallf_1r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.ECALLF, "ecallf (1r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return getBits(16, 4, getOpcode());
		else assert(false);
		// Any name other than op1 fails the assertion, or returns 0 without assertions.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		return String.format("r%d", getBits(16, 4, opcode));
	}
}
