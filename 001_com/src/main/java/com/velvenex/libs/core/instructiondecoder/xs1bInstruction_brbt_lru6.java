/*
 * Decodes the long bt form: a register number and a wide offset assembled by getBitsHL.
 * getOperandField exposes them by name and getOperandString renders them as text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset if the 6-bit immediate source register is non-zero.
class xs1bInstruction_brbt_lru6 extends Instruction {

	xs1bInstruction_brbt_lru6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.BRBT, "bt (lru6)", opCode, addr, 4, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(6, 4, getOpcode());
                } else if (field_name.equals("op2")) {
                        return getBitsHL(16, 10, 0, 6, getOpcode());
                }
		// Unknown names fail here only when assertions are enabled; otherwise 0 is returned.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // The minus is text only: an offset field of 0x12 with register 3 prints "r3,
                // -0x12", while getOperandField("op2") returns 0x12.
                return String.format("r%d, -0x%x", getBits(6, 4, opCode), getBitsHL(16, 10, 0, 6, opCode));
        }

}
