/*
 * Decodes the two-byte u6 form of extdp, with one immediate taken by getBits(16, 6, ...) from the
 * opcode. Both methods read the same bits, and the printed value is hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_extdp_u6 extends Instruction
{
	xs1bInstruction_extdp_u6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EXTDP, "extdp (u6)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return getBits(16, 6, getOpcode());
		else assert(false);
		// Only op1 is valid; any other name fails the assertion or returns 0.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		return String.format("0x%x", getBits(16, 6, opcode));
	}
}
