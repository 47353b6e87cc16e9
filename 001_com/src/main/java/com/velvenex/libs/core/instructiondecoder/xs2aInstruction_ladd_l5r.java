/*
 * Models the XS2A LADD instruction in its l5r form. Its five register operands are read by
 * three-operand and five-operand decoders and can be fetched by name or printed as text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ladd_l5r extends Instruction {
	xs2aInstruction_ladd_l5r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LADD, "ladd (l5r)", opcode, addr, 4, false, false, 1, false, false);
	}

	/**
	 * "op1" to "op3" come from the three-operand decoders and "op4" and "op5" from the
	 * five-operand ones. Any other name fails the assert, or returns 0.
	 */
	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (operand.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (operand.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		} else if (operand.equals("op4")) {
			return decode5OpSrcDst2(getOpcode());
		} else if (operand.equals("op5")) {
			return decode5OpSrc3(getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// The text order differs from the operand numbering. op4 is printed first, then op1, op2,
		// op3 and op5, so callers should look fields up by name rather than by their position in
		// this string.
		return String.format("r%d, r%d, r%d, r%d, r%d", decode5OpSrcDst2(opcode), decode3OpDst(opcode),
				decode3OpSrc1(opcode), decode3OpSrc2(opcode), decode5OpSrc3(opcode));
	}
}
