/*
 * Decodes XS1C getr in its rus form: a destination register and a small constant, both read by the
 * two-operand decoders.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_getr_rus extends Instruction
{
	xs1cInstruction_getr_rus(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.GETR, "getr (rus)", opcode, pc, 2, false, false, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return decode2OpSrcDst(opcode);
		} else if (name.equals("op2")) {
			return decode2OpSrc(opcode);
		}
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		// op2 prints as a hex constant rather than as a register, so fields of 0 and 3 give "r0,
		// 0x3".
		return String.format("r%d, 0x%x", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}
}
