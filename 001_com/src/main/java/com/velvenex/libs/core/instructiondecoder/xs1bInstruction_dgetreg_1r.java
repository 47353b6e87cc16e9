/*
 * Decodes dgetreg, whose one register number is read by getBits(16, 4), the same field the bru and
 * clrpt single-register classes use.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Takes a single register operand.
class xs1bInstruction_dgetreg_1r extends Instruction {

	xs1bInstruction_dgetreg_1r(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.DGETREG, "dgetreg (1r)", opCode, addr, 2, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(16, 4, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // Register 5 prints "r5", without the res[] wrapper that clrpt adds.
                return String.format("r%d", getBits(16, 4, opCode));
        }

}
