/*
 * Gives the fixed load of ssr from sp[2], with no operand decoded from the opcode and a constant
 * operand text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldssr_0r extends Instruction {
	/*
	 * Load ssr from the stack
	 * ldw ssr, sp[2]
	 */

	xs1bInstruction_ldssr_0r(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDSSR, "ldw (0r)", opcode, pcAddress, 2, true, false, 1, false, false);
	}

	@Override
	public String getOperandString() {
		return String.format("ssr, sp[2]");
	}

	@Override
	public long getOperandField(String name) {
		// As in the other fixed forms, no name is valid: the assert fires, or 0 is returned.
		assert (false);
		return 0;
	}
}
