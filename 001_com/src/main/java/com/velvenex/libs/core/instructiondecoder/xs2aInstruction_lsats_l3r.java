/*
 * Decodes an XS2A lsats (l3r) opcode into three register numbers and prints them in op1, op2, op3
 * order, separated by commas.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_lsats_l3r extends Instruction {
	public long getOperandField(String operandName) {
		if (operandName.equals("op1"))
			return decode3OpDst(getOpcode());

		if (operandName.equals("op2"))
			return decode3OpSrc1(getOpcode());

		if (operandName.equals("op3"))
			return decode3OpSrc2(getOpcode());

		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		return String.format("r%d, r%d, r%d", decode3OpDst(opOpcode),decode3OpSrc1(opOpcode),decode3OpSrc2(opOpcode));
	}

	xs2aInstruction_lsats_l3r(int opcode, long virtualAddress) {
		// Decodes like lss (3r), but passes 4 as the sixth constructor argument where that class
		// passes 2.
		super(XeLoader.Architecture.XS2A, Mnemonics.LSATS, "lsats (l3r)",opcode, virtualAddress, 4,false, false, 1,false,false);

	}
}
