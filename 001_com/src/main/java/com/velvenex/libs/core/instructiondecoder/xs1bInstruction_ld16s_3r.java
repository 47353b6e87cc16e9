/*
 * Describes ld16s in the 3r form for XS1B. op1 to op3 come from decode3OpDst, decode3OpSrc1 and
 * decode3OpSrc2, and are printed as "rA, rB[rC]" with the third field as the index.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ld16s_3r extends Instruction
{
	xs1bInstruction_ld16s_3r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LD16S, "ld16s (3r)", opcode, pc, 2, true, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode3OpDst(getOpcode());
		if (name.equals("op2")) return decode3OpSrc1(getOpcode());
		if (name.equals("op3")) return decode3OpSrc2(getOpcode());
		// Any other name asserts when enabled, otherwise returns 0, which callers cannot tell from
		// register r0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
