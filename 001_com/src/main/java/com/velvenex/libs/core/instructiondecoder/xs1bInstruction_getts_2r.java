/*
 * Describes getts in the 2r form for XS1B. Field op1 is the decode2OpSrcDst register and op2 the
 * decode2OpSrc register, printed as "rA, res[rB]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getts_2r extends Instruction
{
	xs1bInstruction_getts_2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.GETTS, "getts (2r)", opcode, pc, 2, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode2OpSrcDst(getOpcode());
		if (name.equals("op2")) return decode2OpSrc(getOpcode());
		// Unrecognised names trip the assertion when enabled; otherwise the caller receives 0,
		// which is indistinguishable from register r0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
