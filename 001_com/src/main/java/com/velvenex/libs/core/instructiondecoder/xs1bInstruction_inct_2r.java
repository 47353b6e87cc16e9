/*
 * Describes inct in the 2r form for XS1B, exposing op1 from decode2OpSrcDst and op2 from
 * decode2OpSrc. getOperandString prints the second register inside res[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_inct_2r extends Instruction
{
	xs1bInstruction_inct_2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.INCT, "inct (2r)", opcode, pc, 2, false, true, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode2OpSrcDst(getOpcode());
		if (name.equals("op2")) return decode2OpSrc(getOpcode());
		// A name other than op1 or op2 asserts under -ea, else returns 0, which callers cannot
		// tell apart from r0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
