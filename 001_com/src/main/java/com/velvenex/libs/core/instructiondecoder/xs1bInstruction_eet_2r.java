/*
 * Decodes the two-byte eet instruction with two register fields, read by decode2OpSrcDst for op1
 * and decode2OpSrc for op2. The printed form shows the second register inside res[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_eet_2r extends Instruction
{
	xs1bInstruction_eet_2r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EET, "eet (2r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return decode2OpSrcDst(getOpcode());
		else if (operand.equals("op2"))
			return decode2OpSrc(getOpcode());
		else assert(false);
		// Names other than op1 and op2 fail the assertion, or return 0 when assertions are off.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		return String.format("r%d, res[r%d]",
		                     decode2OpSrcDst(opcode),
		                     decode2OpSrc(opcode));
	}
}
