/*
 * Carries only the base-class data for clre; neither operand method has anything to decode.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// The clre instruction takes no operands.
class xs1bInstruction_clre_0r extends Instruction {

	xs1bInstruction_clre_0r(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CLRE, "clre (0r)", opCode, addr, 2, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
		// Every field name lands here, since the instruction has no operands.
		assert(false);
                return 0;
        }

        public String getOperandString() {
                return String.format("");
        }

}
