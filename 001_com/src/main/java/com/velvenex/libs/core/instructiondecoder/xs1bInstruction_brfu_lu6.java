/*
 * Decodes the long BRFU form, whose single offset is built by getBitsHL and printed as plain hex,
 * without the minus the BRBU classes add.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset
class xs1bInstruction_brfu_lu6 extends Instruction {

	xs1bInstruction_brfu_lu6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.BRFU, "bu (lu6)", opCode, addr, 4, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBitsHL(16, 10, 0, 6, getOpcode());
                }
		// Only op1 exists; other names assert or return 0.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("0x%x", getBitsHL(16, 10, 0, 6, opCode));
        }

}
