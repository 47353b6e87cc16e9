/*
 * Decodes XS1C freer in its 1r form; the one register, read by getBits(16, 4, opcode), is shown
 * wrapped as "res[rN]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_freer_1r extends Instruction
{
	xs1cInstruction_freer_1r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.FREER, "freer (1r)", opcode, pc, 2, false, true, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return getBits(16, 4, opcode);
		}
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		// A field value of 2 prints as "res[r2]", with no destination register before it.
		return String.format("res[r%d]", getBits(16, 4, opcode));
	}
}
