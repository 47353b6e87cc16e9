/*
 * Describes ladd in the l5r form for XS1B. It exposes five register fields: three from the
 * three-operand decoders and two from the five-operand decoders.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ladd_l5r extends Instruction
{
	xs1bInstruction_ladd_l5r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LADD, "ladd (l5r)", opcode, pc, 4, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode3OpDst(getOpcode());
		if (name.equals("op2")) return decode3OpSrc1(getOpcode());
		if (name.equals("op3")) return decode3OpSrc2(getOpcode());
		// op4 and op5 come from decode5OpSrcDst2 and decode5OpSrc3 rather than the three-operand
		// decoders used for op1 to op3.
		if (name.equals("op4")) return decode5OpSrcDst2(getOpcode());
		if (name.equals("op5")) return decode5OpSrc3(getOpcode());
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		// The printed order is op4, op1, op2, op3, op5, so the first register shown is field op4
		// rather than op1.
		return String.format("r%d, r%d, r%d, r%d, r%d", decode5OpSrcDst2(opcode), decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode), decode5OpSrc3(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
