package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Clear the bits in the status register specified by the 6-bit unsigned mask by doing a bitwise AND of the register and the NOT of the mask.
class xs1bInstruction_clrsr_u6 extends Instruction {

	xs1bInstruction_clrsr_u6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CLRSR, "clrsr (u6)", opCode, addr, 2, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        // Other names give 0 when assertions are off.
                        return getBits(16, 6, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // The mask prints in hex with no register, so a field of 0x21 prints "0x21".
                return String.format("0x%x", getBits(16, 6, opCode));
        }

}
