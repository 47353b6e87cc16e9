/*
 * Decodes the long bf form, whose register and offset fields match the bt lru6 layout. The offset
 * is printed without a minus sign, so register 2 with offset 0x40 reads "r2, 0x40".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset if the 6-bit immediate source register is zero.
class xs1bInstruction_brff_lru6 extends Instruction {

	xs1bInstruction_brff_lru6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.BRFF, "bf (lru6)", opCode, addr, 4, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(6, 4, getOpcode());
                } else if (field_name.equals("op2")) {
                        return getBitsHL(16, 10, 0, 6, getOpcode());
                }
		// Reached for any name other than op1 or op2.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, 0x%x", getBits(6, 4, opCode), getBitsHL(16, 10, 0, 6, opCode));
        }

}
