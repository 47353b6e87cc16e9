/*
 * Decodes the two-byte eq instruction in 3r form into three register fields using the same
 * decoders as divu. Here the opcode is two bytes instead of four, and every field prints as rN.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_eq_3r extends Instruction
{
	xs1bInstruction_eq_3r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EQ, "eq (3r)", opcode, pc, 2, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return decode3OpDst(getOpcode());
		else if (operand.equals("op2"))
			return decode3OpSrc1(getOpcode());
		else if (operand.equals("op3"))
			return decode3OpSrc2(getOpcode());
		else assert(false);
		// Names other than op1, op2 and op3 fail the assertion, or return 0 when assertions are
		// off.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		// If the three decoders return 1, 2 and 3, the output is r1, r2, r3.
		return String.format("r%d, r%d, r%d",
		                     decode3OpDst(opcode),
		                     decode3OpSrc1(opcode),
		                     decode3OpSrc2(opcode));
	}
}
