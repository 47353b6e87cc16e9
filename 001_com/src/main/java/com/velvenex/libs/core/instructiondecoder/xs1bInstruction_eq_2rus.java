/*
 * Decodes the two-byte eq instruction in 2rus form using the same three-operand decoders as the 3r
 * form. getOperandString prints the third field as a hexadecimal immediate rather than a register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_eq_2rus extends Instruction
{
	xs1bInstruction_eq_2rus(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.EQ, "eq (2rus)", opcode, pc, 2, false, false, 1, false, false);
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
		// For example, if decode3OpSrc2 yields 10, the third operand prints as 0xa, where the 3r
		// form would print r10.
		return String.format("r%d, r%d, 0x%x",
		                     decode3OpDst(opcode),
		                     decode3OpSrc1(opcode),
		                     decode3OpSrc2(opcode));
	}
}
