/*
 * Describes the long form of getsr for XS1B, whose only field, op1, is read with
 * getBitsHL(16,10,0,6). getOperandString prints that value after a fixed r11, which has no field
 * of its own.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getsr_lu6 extends Instruction
{
	xs1bInstruction_getsr_lu6(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.GETSR, "getsr (lu6)", opcode, pc, 4, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBitsHL(16,10,0,6, getOpcode());
		// Names other than op1 throw AssertionError under -ea and otherwise yield 0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r11, 0x%x", getBitsHL(16,10,0,6, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
