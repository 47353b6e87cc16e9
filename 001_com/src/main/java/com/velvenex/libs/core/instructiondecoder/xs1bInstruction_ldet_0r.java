/*
 * Gives the fixed load of et from sp[4]; no operand field is decoded from the opcode, so the text
 * is constant.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldet_0r extends Instruction {
	/*
	 * Load et from the stack
	 * ldw et, sp[4]
	 */

	xs1bInstruction_ldet_0r(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDET, "ldw (0r)", opcode, pcAddress, 2, true, false, 1, false, false);
	}

	@Override
	public String getOperandString() {
		return String.format("et, sp[4]");
	}

	@Override
	public long getOperandField(String name) {
		// There is no named field; any call trips the assert, or returns 0 when assertions are
		// off.
		assert (false);
		return 0;
	}
}
