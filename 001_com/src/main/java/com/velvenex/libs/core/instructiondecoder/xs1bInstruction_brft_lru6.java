/*
 * Decodes the long form carrying the BRFT mnemonic. Its field layout matches the BRBT lru6 class,
 * and its output differs only by the missing minus sign before the offset.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset if the 6-bit immediate source register is non-zero.
class xs1bInstruction_brft_lru6 extends Instruction {

	xs1bInstruction_brft_lru6(int opCode, long addr) {
		// The display name is "bt (lru6)", the same text the BRBT class passes, so only the
		// mnemonic tells them apart.
		super(XeLoader.Architecture.XS1B, Mnemonics.BRFT, "bt (lru6)", opCode, addr, 4, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(6, 4, getOpcode());
                } else if (field_name.equals("op2")) {
                        return getBitsHL(16, 10, 0, 6, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, 0x%x", getBits(6, 4, opCode), getBitsHL(16, 10, 0, 6, opCode));
        }

}
