/*
 * Describes the rus form of getr for XS1B. getOperandField maps op1 to the decode2OpSrcDst field
 * and op2 to the decode2OpSrc field, and getOperandString prints the first as a register and the
 * second as a hex value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getr_rus extends Instruction
{
	xs1bInstruction_getr_rus(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.GETR, "getr (rus)", opcode, pc, 2, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode2OpSrcDst(getOpcode());
		if (name.equals("op2")) return decode2OpSrc(getOpcode());
		// Any other name fails here when assertions are enabled; with them disabled, the method
		// returns 0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, 0x%x", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
