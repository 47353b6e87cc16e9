/*
 * Decodes waiteu, which has no operands, so its operand text is empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_waiteu_0r extends Instruction {
	xs1bInstruction_waiteu_0r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.WAITEU, "waiteu (0r)", opcode, pc, 2, false, true,
                1, true, false);
	}

	/**
	 * Every call reaches assert(false), because no field name is valid here. With assertions off
	 * it returns 0.
	 */
	public long getOperandField(String name) {
        assert(false);
        return 0;
	}

	public String getOperandString() {
        return String.format("");
	}
}
