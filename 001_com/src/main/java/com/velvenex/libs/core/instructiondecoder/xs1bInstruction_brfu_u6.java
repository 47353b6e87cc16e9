/*
 * Decodes the short BRFU form, taking its one offset from getBits(16, 6) and printing it unsigned,
 * so a field of 0x3f reads "0x3f".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset
class xs1bInstruction_brfu_u6 extends Instruction {

	xs1bInstruction_brfu_u6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.BRFU, "bu (u6)", opCode, addr, 2, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(16, 6, getOpcode());
                }
		// Any other name asserts, or returns 0 with assertions off.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("0x%x", getBits(16, 6, opCode));
        }

}
