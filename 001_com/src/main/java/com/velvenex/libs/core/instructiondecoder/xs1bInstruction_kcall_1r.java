/*
 * Describes kcall in the 1r form for XS1B. Its sole field, op1, is getBits(16,4) of the opcode,
 * and getOperandString prints it as a register name.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_kcall_1r extends Instruction
{
	xs1bInstruction_kcall_1r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.KCALL, "kcall (1r)", opcode, pc, 2, false, false, 1, true, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBits(16,4, getOpcode());
		// Any name besides op1 asserts, or returns 0 when assertions are off.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d", getBits(16,4, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
