/*
 * Describes the kret (0r) instruction for XS1C, which has no operands. No field name is valid
 * here, so every getOperandField call asserts, and the operand text is empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_kret_0r extends Instruction {
	xs1cInstruction_kret_0r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.KRET, "kret (0r)", opcode, address,
				2, false, false, 1, true, false);
	}

	@Override
	public long getOperandField(String name) {
		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		return String.format("");
	}
}
