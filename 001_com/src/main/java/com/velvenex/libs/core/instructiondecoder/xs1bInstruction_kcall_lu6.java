/*
 * Describes kcall in the lu6 form for XS1B. Its one operand, op1, is getBitsHL(16,10,0,6) of the
 * opcode, printed as a bare hex immediate.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_kcall_lu6 extends Instruction
{
	xs1bInstruction_kcall_lu6(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.KCALL, "kcall (lu6)", opcode, pc, 4, false, false, 1, true, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBitsHL(16,10,0,6, getOpcode());
		// Unknown names assert when enabled and otherwise return 0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("0x%x", getBitsHL(16,10,0,6, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
