/*
 * Decodes the long bu form, whose only operand is an offset built by getBitsHL from the same
 * ranges the bt lru6 form uses for its offset.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset
class xs1bInstruction_brbu_lu6 extends Instruction {

	xs1bInstruction_brbu_lu6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.BRBU, "bu (lu6)", opCode, addr, 4, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBitsHL(16, 10, 0, 6, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // Printed with a leading minus, so an offset of 0x20 reads "-0x20"; op1 itself
                // stays unsigned.
                return String.format("-0x%x", getBitsHL(16, 10, 0, 6, opCode));
        }

}
