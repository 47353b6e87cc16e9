/*
 * Describes inshr in the 2r form for XS1B. op1 and op2 come from decode2OpSrcDst and decode2OpSrc,
 * and the second register is printed as res[rN].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_inshr_2r extends Instruction
{
	xs1bInstruction_inshr_2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.INSHR, "inshr (2r)", opcode, pc, 2, false, true, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode2OpSrcDst(getOpcode());
		if (name.equals("op2")) return decode2OpSrc(getOpcode());
		// Unknown names assert; with assertions disabled they return 0, which looks like register
		// r0 to the caller.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
