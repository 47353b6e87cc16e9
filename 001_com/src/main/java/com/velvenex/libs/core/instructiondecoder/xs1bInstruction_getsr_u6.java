/*
 * Describes the short form of getsr for XS1B, whose single field, op1, is getBits(16,6) of the
 * opcode. getOperandString prints it in hex after the fixed register r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getsr_u6 extends Instruction
{
	xs1bInstruction_getsr_u6(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.GETSR, "getsr (u6)", opcode, pc, 2, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBits(16,6, getOpcode());
		// Unknown names assert; without assertions they silently return 0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r11, 0x%x", getBits(16,6, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
