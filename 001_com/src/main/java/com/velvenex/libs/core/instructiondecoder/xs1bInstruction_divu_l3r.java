/*
 * Decodes the four-byte divu instruction in its l3r form into three register operands.
 * getOperandField returns one raw field by name and getOperandString prints all three fields as
 * register names.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_divu_l3r extends Instruction
{
	xs1bInstruction_divu_l3r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.DIVU, "divu (l3r)", opcode, pc, 4, false, false, 32, false, false);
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
		// Any name other than op1, op2 or op3 fails the assertion, or returns 0 when assertions
		// are disabled.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		return String.format("r%d, r%d, r%d",
		                     decode3OpDst(opcode),
		                     decode3OpSrc1(opcode),
		                     decode3OpSrc2(opcode));
	}
}
