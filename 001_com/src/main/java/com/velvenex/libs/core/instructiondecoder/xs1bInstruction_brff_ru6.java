/*
 * Decodes the short bf form, with the register from getBits(22, 4) and the offset from getBits(16,
 * 6), printed as an unsigned hex value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset if the 6-bit immediate source register is zero.
class xs1bInstruction_brff_ru6 extends Instruction {

	xs1bInstruction_brff_ru6(int opCode, long addr) {
		// Passes 2 where the lru6 variant passes 4; the remaining arguments match it.
		super(XeLoader.Architecture.XS1B, Mnemonics.BRFF, "bf (ru6)", opCode, addr, 2, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(22, 4, getOpcode());
                } else if (field_name.equals("op2")) {
                        return getBits(16, 6, getOpcode());
                }
		// Unknown names assert, or return 0 when assertions are off.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, 0x%x", getBits(22, 4, opCode), getBits(16, 6, opCode));
        }

}
