/*
 * Decodes the four-byte lu6 form of extsp, whose single immediate is built by getBitsHL(16, 10, 0,
 * 6, ...) and printed in hexadecimal. The short u6 form reads only getBits(16, 6, ...).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_extsp_lu6 extends Instruction
{
	xs1bInstruction_extsp_lu6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EXTSP, "extsp (lu6)", opcode, pc, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return getBitsHL(16, 10, 0, 6, getOpcode());
		else assert(false);
		// Only op1 is valid; any other name fails the assertion or returns 0.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		return String.format("0x%x", getBitsHL(16, 10, 0, 6, opcode));
	}
}
