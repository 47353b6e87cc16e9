/*
 * Decodes the four-byte getn instruction in l2r form with two register fields. op1 comes from
 * decode2OpSrcDst and op2 from decode2OpSrc, and getOperandString shows the second inside
 * res[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getn_l2r extends Instruction
{
	xs1bInstruction_getn_l2r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.GETN, "getn (l2r)", opcode, pc, 4, false, false, 1, false, false);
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
