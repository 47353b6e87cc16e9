/*
 * Decodes an XS2A linsert (l4rus) opcode with the same operand layout as lextract: three registers
 * from the three-operand decoders, plus a fourth register and an immediate from the five-operand
 * ones.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_linsert_l4rus extends Instruction {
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

		// Unknown names assert when assertions are enabled; with assertions off the method returns
		// 0, which looks the same as register 0.
		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		// op5 is printed in hex only after reverseMap with these tables, while getOperandField
		// returns it raw. The text order is op1, op4, op2, op3, op5.
		int[][] operandRange0 = {{32, 32}, {1, 8}, {16, 16}, {24, 24},{32, 32}};
		int[][] operandRange1 = {{0, 0}, {1, 8}, {9, 9}, {10, 10},{11, 11}};
		return String.format("r%d, r%d, r%d, r%d, 0x%x", decode3OpDst(opOpcode),decode5OpSrcDst2(opOpcode),decode3OpSrc1(opOpcode),decode3OpSrc2(opOpcode),reverseMap(decode5OpSrc3(opOpcode), 5, operandRange0, operandRange1));
	}

	xs2aInstruction_linsert_l4rus(
			int opcode, long virtualAddress) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LINSERT, "linsert (l4rus)",opcode, virtualAddress, 4,false, false, 1,false,false);

	}
}
