/*
 * Represents the XS1C ashr instruction in its l2rus form. It has a destination register, a source
 * register and a third field that is printed as a hex immediate.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ashr_l2rus extends Instruction {

	xs1cInstruction_ashr_l2rus(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.ASHR, "ashr (l2rus)", opcode, PC, 4, false, false, 1, false, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return decode3OpDst(getOpcode());
		else if (field.equals("op2"))
			return decode3OpSrc1(getOpcode());
		else if (field.equals("op3"))
			return decode3OpSrc2(getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		int op = getOpcode();
		// getOperandField returns op3 as the raw decode3OpSrc2 value. The text instead passes that
		// value through reverseMap with these two parallel five-row tables, so the printed
		// immediate can differ from op3.
		int[][] sources      = new int[][] { {32,32}, {1,8},   {16,16}, {24,24}, {32,32} };
		int[][] destinations = new int[][] { {0,0},   {1,8},   {9,9},   {10,10}, {11,11} };
		return String.format("r%d, r%d, 0x%x",
				decode3OpDst(op), decode3OpSrc1(op),
				(reverseMap(decode3OpSrc2(op), 5, sources, destinations)));
	}

}
