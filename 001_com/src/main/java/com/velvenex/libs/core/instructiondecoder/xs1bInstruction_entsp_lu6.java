/*
 * Decodes the four-byte lu6 form of entsp, whose single immediate is built by getBitsHL(16, 10, 0,
 * 6, ...) from the opcode and printed in hexadecimal. Like the u6 form, it passes true as the
 * sixth constructor argument.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_entsp_lu6 extends Instruction
{
	xs1bInstruction_entsp_lu6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.ENTSP, "entsp (lu6)", opcode, pc, 4, true, false, 1, false, false);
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
