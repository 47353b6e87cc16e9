/*
 * Decodes XS1C eq in its 2rus form: a destination register, a source register and a small
 * immediate, all taken from the opcode by the three-operand decoders.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_eq_2rus extends Instruction
{
	xs1cInstruction_eq_2rus(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.EQ, "eq (2rus)", opcode, pc, 2, false, false, 1, false, false);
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
		// The third field comes from decode3OpSrc2, as in the 3r form, but prints as a hex
		// constant, so a value of 11 gives "r1, r2, 0xb".
		return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
