/*
 * Describes getst in the 2r form for XS1B. op1 and op2 come from decode2OpSrcDst and decode2OpSrc,
 * and getOperandString shows the second register wrapped in res[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getst_2r extends Instruction
{
	xs1bInstruction_getst_2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.GETST, "getst (2r)", opcode, pc, 2, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode2OpSrcDst(getOpcode());
		if (name.equals("op2")) return decode2OpSrc(getOpcode());
		// Any name but op1 or op2 fails the assertion, or returns 0 when assertions are off.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
