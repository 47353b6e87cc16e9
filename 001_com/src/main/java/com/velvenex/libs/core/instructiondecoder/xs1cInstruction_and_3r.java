/*
 * Decodes the XS1C three-register and. Destination, first source and second source come from the
 * shared three-operand decoders and print as registers in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_and_3r extends Instruction {
	xs1cInstruction_and_3r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1C, Mnemonics.AND, "and (3r)", opcode, pc, 2, false, false, 1,
                false, false);
	}

	public long getOperandField(String name) {
        if (name.equals("op1")) {
            return decode3OpDst(getOpcode());
        } else if (name.equals("op2")) {
            return decode3OpSrc1(getOpcode());
        } else if (name.equals("op3")) {
            return decode3OpSrc2(getOpcode());
        }
        assert(false);
        return 0;
	}

	public String getOperandString() {
        int instruction = getOpcode();
        // Destination 0, first source 1 and second source 2 print as r0, r1, r2.
        return String.format("r%d, r%d, r%d", decode3OpDst(instruction), decode3OpSrc1(instruction), decode3OpSrc2(instruction));
	}
}
