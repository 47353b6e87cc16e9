/*
 * Decodes an XS1C endin instruction in its 2r form, giving its two register operands by name or as
 * text such as "r3, res[r5]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_endin_2r extends Instruction
{
	xs1cInstruction_endin_2r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.ENDIN, "endin (2r)", opcode, pc, 2, false, false, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return decode2OpSrcDst(opcode);
		} else if (name.equals("op2")) {
			return decode2OpSrc(opcode);
		}
		// Unknown names fail here only when assertions are enabled; otherwise the caller gets 0.
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}
}
