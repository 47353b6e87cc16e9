/*
 * Decodes set (3r) with the three-operand decoders. getOperandField keeps destination, first
 * source and second source as op1 to op3, but the text reorders them into a thread-register form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_tsetr_3r extends Instruction {
	xs1bInstruction_tsetr_3r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.TSETR, "set (3r)", opcode, pc, 2, false, false,
                1, false, false);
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
        // op3 names the thread, op1 the register inside it, and op2 follows. So op1 = 2, op2 = 5
        // and op3 = 7 print as t[r7]:r2, r5.
        return String.format("t[r%d]:r%d, r%d", decode3OpSrc2(instruction), decode3OpDst(instruction), decode3OpSrc1(instruction));
	}
}
