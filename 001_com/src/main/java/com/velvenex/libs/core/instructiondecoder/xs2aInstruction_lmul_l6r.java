/*
 * Decodes an XS2A lmul (l6r) opcode into six register numbers and prints all of them as registers.
 * op1 to op3 come from the three-operand decoders and op4 to op6 from the six-operand ones.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_lmul_l6r extends Instruction {
	public long getOperandField(String operandName) {
		if (operandName.equals("op1"))
			return decode3OpDst(getOpcode());

		if (operandName.equals("op2"))
			return decode3OpSrc1(getOpcode());

		if (operandName.equals("op3"))
			return decode3OpSrc2(getOpcode());

		if (operandName.equals("op4"))
			return decode6OpDst2(getOpcode());

		if (operandName.equals("op5"))
			return decode6OpSrc3(getOpcode());

		if (operandName.equals("op6"))
			return decode6OpSrc4(getOpcode());

		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		// The printed order is op1, op4, op2, op3, op5, op6, so the second register in the text is
		// the second destination, not op2.
		return String.format("r%d, r%d, r%d, r%d, r%d, r%d", decode3OpDst(opOpcode),decode6OpDst2(opOpcode),decode3OpSrc1(opOpcode),decode3OpSrc2(opOpcode),decode6OpSrc3(opOpcode),decode6OpSrc4(opOpcode));
	}

	xs2aInstruction_lmul_l6r(int opcode, long virtualAddress) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LMUL, "lmul (l6r)",opcode, virtualAddress, 4,false, false, 1,false,false);

	}
}
