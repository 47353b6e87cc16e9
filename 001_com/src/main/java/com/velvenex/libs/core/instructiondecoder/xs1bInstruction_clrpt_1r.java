/*
 * Decodes clrpt, whose single operand is the resource register read by getBits(16, 4) and printed
 * inside "res[...]", for example "res[r2]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Takes a single resource operand held in a register.
class xs1bInstruction_clrpt_1r extends Instruction {

	xs1bInstruction_clrpt_1r(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CLRPT, "clrpt (1r)", opCode, addr, 2, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(16, 4, getOpcode());
                }
		// Names other than op1 assert, or return 0 with assertions off.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("res[r%d]", getBits(16, 4, opCode));
        }

}
