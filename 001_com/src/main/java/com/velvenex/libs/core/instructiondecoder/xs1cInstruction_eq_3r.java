/*
 * Decodes XS1C eq in its 3r form, where all three operands are registers pulled from the opcode by
 * decode3OpDst, decode3OpSrc1 and decode3OpSrc2.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_eq_3r extends Instruction
{
	xs1cInstruction_eq_3r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.EQ, "eq (3r)", opcode, pc, 2, false, false, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return decode3OpDst(opcode);
		} else if (name.equals("op2")) {
			return decode3OpSrc1(opcode);
		} else if (name.equals("op3")) {
			return decode3OpSrc2(opcode);
		}
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		// Operands appear in op1, op2, op3 order, so an op1 value of 4 prints as the first "r4".
		return String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
