/*
 * Describes kret in the 0r form for XS1B, which has no operands.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_kret_0r extends Instruction
{
	xs1bInstruction_kret_0r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.KRET, "kret (0r)", opcode, pc, 2, false, false, 1, true, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		// Every name reaches this assertion, so any call fails under -ea and returns 0 otherwise.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		// Yields an empty operand string.
		return String.format("");
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
