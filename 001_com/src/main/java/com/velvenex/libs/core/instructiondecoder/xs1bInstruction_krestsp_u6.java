/*
 * Describes krestsp in the u6 form for XS1B. op1 is getBits(16,6) of the opcode, printed as a hex
 * immediate.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_krestsp_u6 extends Instruction
{
	xs1bInstruction_krestsp_u6(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.KRESTSP, "krestsp (u6)", opcode, pc, 2, true, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBits(16,6, getOpcode());
		// Other names trip the assertion, or return 0 when assertions are off.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("0x%x", getBits(16,6, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
