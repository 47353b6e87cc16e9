/*
 * Decodes the ladd (l5r) instruction for XS1C. It uses the three-operand decoders for op1 to op3
 * and the five-operand decoders for op4 and op5.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ladd_l5r extends Instruction {
	xs1cInstruction_ladd_l5r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LADD, "ladd (l5r)", opcode, address,
				4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return decode3OpDst(getOpcode());
		}

		if (name.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		}

		if (name.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		}

		if (name.equals("op4")) {
			return decode5OpSrcDst2(getOpcode());
		}

		if (name.equals("op5")) {
			return decode5OpSrc3(getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		// The printed order is op4, op1, op2, op3, op5, so a position in the text does not match
		// the field number; for example, op4 appears first.
		return String.format("r%d, r%d, r%d, r%d, r%d", decode5OpSrcDst2(opcode), decode3OpDst(opcode),
				decode3OpSrc1(opcode), decode3OpSrc2(opcode),
				decode5OpSrc3(opcode));
	}
}
