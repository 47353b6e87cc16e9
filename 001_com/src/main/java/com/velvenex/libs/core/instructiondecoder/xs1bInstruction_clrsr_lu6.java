package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Clear the bits in the status register specified by the 6-bit unsigned mask by doing a bitwise AND of the register and the NOT of the mask.
class xs1bInstruction_clrsr_lu6 extends Instruction {

	xs1bInstruction_clrsr_lu6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CLRSR, "clrsr (lu6)", opCode, addr, 4, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        // The mask is read with getBitsHL, whereas the u6 form uses getBits alone;
                        // both print a bare hex mask.
                        return getBitsHL(16, 10, 0, 6, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("0x%x", getBitsHL(16, 10, 0, 6, opCode));
        }

}
