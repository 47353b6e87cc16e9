/*
 * Decodes an XS2A lsub (l5r) opcode into five register numbers: three from the three-operand
 * decoders and two from the five-operand ones.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_lsub_l5r extends Instruction {
	public long getOperandField(String operandName) {
		if (operandName.equals("op1"))
			return decode3OpDst(getOpcode());

		if (operandName.equals("op2"))
			return decode3OpSrc1(getOpcode());

		if (operandName.equals("op3"))
			return decode3OpSrc2(getOpcode());

		if (operandName.equals("op4"))
			return decode5OpSrcDst2(getOpcode());

		if (operandName.equals("op5"))
			return decode5OpSrc3(getOpcode());

		// Names outside op1 to op5 assert when assertions are enabled, and otherwise return 0.
		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		// The text starts with op4 and then op1, the reverse of their op numbering, so printed
		// position and op name differ for the first two registers.
		return String.format("r%d, r%d, r%d, r%d, r%d", decode5OpSrcDst2(opOpcode),decode3OpDst(opOpcode),decode3OpSrc1(opOpcode),decode3OpSrc2(opOpcode),decode5OpSrc3(opOpcode));
	}

	xs2aInstruction_lsub_l5r(int opcode, long virtualAddress) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LSUB, "lsub (l5r)",opcode, virtualAddress, 4,false, false, 1,false,false);

	}
}
