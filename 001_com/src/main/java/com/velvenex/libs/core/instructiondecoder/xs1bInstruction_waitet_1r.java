/*
 * Decodes waitet, with one register operand taken from the opcode by getBits(16,4,...) and used
 * the same way by both methods.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_waitet_1r extends Instruction {
	xs1bInstruction_waitet_1r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.WAITET, "waitet (1r)", opcode, pc, 2, false, true,
                1, true, false);
	}

	public long getOperandField(String name) {
        if (name.equals("op1")) {
            return getBits(16,4,getOpcode());
        }
        assert(false);
        return 0;
	}

	public String getOperandString() {
        int instruction = getOpcode();
        // The text is the bare register, so a field of 8 shows as r8.
        return String.format("r%d", getBits(16,4,instruction));
	}
}
