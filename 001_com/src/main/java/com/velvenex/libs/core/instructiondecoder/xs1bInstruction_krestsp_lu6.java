/*
 * Describes krestsp in the lu6 form for XS1B. Its only field, op1, comes from getBitsHL(16,10,0,6)
 * and is shown in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_krestsp_lu6 extends Instruction
{
	xs1bInstruction_krestsp_lu6(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.KRESTSP, "krestsp (lu6)", opcode, pc, 4, true, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBitsHL(16,10,0,6, getOpcode());
		// Anything but op1 asserts under -ea and otherwise returns 0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("0x%x", getBitsHL(16,10,0,6, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
