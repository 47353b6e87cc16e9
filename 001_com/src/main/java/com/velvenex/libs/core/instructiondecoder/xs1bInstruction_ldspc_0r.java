/*
 * Gives the fixed load of spc from sp[1]; no operand field is read from the opcode, so the text is
 * a constant.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldspc_0r extends Instruction {
	/*
	 * Load spc from the stack
	 * ldw spc, sp[1]
	 */

	xs1bInstruction_ldspc_0r(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDSPC, "ldw (0r)", opcode, pcAddress, 2, true, false, 1, false, false);
	}

	@Override
	public String getOperandString() {
		return String.format("spc, sp[1]");
	}

	@Override
	public long getOperandField(String name) {
		// Every name is rejected: the assert fires, or 0 is returned with assertions off.
		assert (false);
		return 0;
	}
}
