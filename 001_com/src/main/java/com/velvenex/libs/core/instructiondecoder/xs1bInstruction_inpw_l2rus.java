/*
 * Describes inpw in the l2rus form for XS1B. Three fields come from the three-operand decoders,
 * and getOperandString renders the third through reverseMap rather than printing it raw.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_inpw_l2rus extends Instruction
{
	xs1bInstruction_inpw_l2rus(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.INPW, "inpw (l2rus)", opcode, pc, 4, false, true, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode3OpDst(getOpcode());
		if (name.equals("op2")) return decode3OpSrc1(getOpcode());
		// op3 is the raw decode3OpSrc2 value, not the number shown by getOperandString.
		if (name.equals("op3")) return decode3OpSrc2(getOpcode());
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		// The two tables are row-aligned, with five rows to match the count 5 passed to
		// reverseMap. They pair 32 with 0, the span 1–8 with 1–8, 16 with 9, 24 with 10 and 32
		// with 11.
		final int ranges[][] = { {32,32},{1,8},{16,16},{24,24},{32,32} };
		final int mapsTo[][] = { {0,0},{1,8},{9,9},{10,10},{11,11}};
		return String.format("r%d, res[r%d], 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), reverseMap(decode3OpSrc2(opcode), 5, ranges, mapsTo));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
