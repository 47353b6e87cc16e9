/*
 * Decodes XS1C in using its 2r form, exposing two registers as "op1" and "op2" and printing them
 * as "rD, res[rS]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_in_2r extends Instruction
{
	xs1cInstruction_in_2r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.IN, "in (2r)", opcode, pc, 2, false, true, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return decode2OpSrcDst(opcode);
		} else if (name.equals("op2")) {
			return decode2OpSrc(opcode);
		}
		// Any other name asserts under -ea; without that flag the caller gets 0.
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}
}
