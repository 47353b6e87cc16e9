/*
 * Decodes the short BRFT form: the register comes from getBits(22, 4) and the offset from
 * getBits(16, 6), printed forward, for example "r1, 0x3".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset if the 6-bit immediate source register is non-zero.
class xs1bInstruction_brft_ru6 extends Instruction {

	xs1bInstruction_brft_ru6(int opCode, long addr) {
		// Shares the display name "bt (ru6)" with the BRBT short form; the Mnemonics value
		// separates them.
		super(XeLoader.Architecture.XS1B, Mnemonics.BRFT, "bt (ru6)", opCode, addr, 2, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(22, 4, getOpcode());
                } else if (field_name.equals("op2")) {
                        return getBits(16, 6, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, 0x%x", getBits(22, 4, opCode), getBits(16, 6, opCode));
        }

}
