/*
 * Decodes an XS2A maccu (l4r) opcode into four register numbers, with the same layout as maccs:
 * three decoded fields plus getBits(0, 4, ...) as op4.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_maccu_l4r extends Instruction {
	public long getOperandField(String operandName) {
		if (operandName.equals("op1"))
			return decode3OpDst(getOpcode());

		if (operandName.equals("op2"))
			return decode3OpSrc1(getOpcode());

		if (operandName.equals("op3"))
			return decode3OpSrc2(getOpcode());

		if (operandName.equals("op4"))
			return getBits(0, 4, getOpcode());

		// With assertions off, an unrecognised name gives 0.
		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		// The text order is op1, op4, op2, op3, so the register taken from getBits(0, 4, ...)
		// appears second.
		return String.format("r%d, r%d, r%d, r%d",decode3OpDst(opOpcode),getBits(0, 4, opOpcode),decode3OpSrc1(opOpcode),decode3OpSrc2(opOpcode));
	}

	xs2aInstruction_maccu_l4r(int opcode, long virtualAddress) {
		super(XeLoader.Architecture.XS2A, Mnemonics.MACCU, "maccu (l4r)",opcode, virtualAddress, 4,false, false, 1,false,false);

	}
}
