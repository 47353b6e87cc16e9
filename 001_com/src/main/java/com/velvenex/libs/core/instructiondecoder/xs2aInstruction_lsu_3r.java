/*
 * Decodes an XS2A lsu (3r) opcode into three register numbers with the shared three-operand
 * decoders, and prints them in op1 to op3 order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_lsu_3r extends Instruction {
	public long getOperandField(String operandName) {
		if (operandName.equals("op1"))
			return decode3OpDst(getOpcode());

		if (operandName.equals("op2"))
			return decode3OpSrc1(getOpcode());

		if (operandName.equals("op3"))
			return decode3OpSrc2(getOpcode());

		// With assertions disabled, an unknown operand name returns 0 instead of failing.
		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		return String.format("r%d, r%d, r%d", decode3OpDst(opOpcode),decode3OpSrc1(opOpcode),decode3OpSrc2(opOpcode));
	}

	xs2aInstruction_lsu_3r(int opcode, long virtualAddress) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LSU, "lsu (3r)",opcode, virtualAddress, 2,false, false, 1,false,false);

	}
}
