/*
 * Describes int in the 2r form for XS1B, with op1 from decode2OpSrcDst and op2 from decode2OpSrc.
 * The text form wraps the second register in res[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_int_2r extends Instruction
{
	xs1bInstruction_int_2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.INT, "int (2r)", opcode, pc, 2, false, true, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode2OpSrcDst(getOpcode());
		if (name.equals("op2")) return decode2OpSrc(getOpcode());
		// Other names fail under -ea; otherwise 0 comes back, which is the same value as register
		// r0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
