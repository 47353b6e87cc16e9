/*
 * Decodes the one-register branch, whose register number comes from getBits(16, 4) and is printed
 * as "r" plus the number, for example "r11".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the address held in the source register.
class xs1bInstruction_bru_1r extends Instruction {

	xs1bInstruction_bru_1r(int opCode, long addr) {
		// Passes true in the tenth argument like the offset branches, even though its target comes
		// from a register.
		super(XeLoader.Architecture.XS1B, Mnemonics.BRU, "bru (1r)", opCode, addr, 2, false, false, 1, true, false);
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
                return String.format("r%d", getBits(16, 4, opCode));
        }

}
