/*
 * Carries only base-class data for dentsp; there are no operand fields to decode or print.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// The dentsp instruction takes no operands.
class xs1bInstruction_dentsp_0r extends Instruction {

	xs1bInstruction_dentsp_0r(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.DENTSP, "dentsp (0r)", opCode, addr, 2, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
		// Any name reaches the assertion, or yields 0 with assertions disabled.
		assert(false);
                return 0;
        }

        public String getOperandString() {
                return String.format("");
        }

}
