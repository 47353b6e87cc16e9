/*
 * Decodes the inpw (l2rus) instruction for XS1C. It reads three operand fields through the shared
 * three-operand decoders and prints them as a register, a bracketed resource register and a hex
 * value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_inpw_l2rus extends Instruction {
	xs1cInstruction_inpw_l2rus(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.INPW, "inpw (l2rus)", opcode,
				address, 4, false, true, 1, false, false);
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

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		// The third field is printed only after reverseMap runs it through these two five-row
		// tables, while getOperandField("op3") returns the field unmapped.
		int[][] mapFrom = new int[][] { { 32, 32 }, { 1, 8 }, { 16, 16 },
				{ 24, 24 }, { 32, 32 } };

		int[][] mapTo = new int[][] { { 0, 0 }, { 1, 8 }, { 9, 9 }, { 10, 10 },
				{ 11, 11 } };
		return String.format("r%d, res[r%d], 0x%x", decode3OpDst(opcode),
				decode3OpSrc1(opcode), reverseMap(decode3OpSrc2(opcode), 5,
						mapFrom, mapTo));
	}
}
