/*
 * Decodes the immediate form of chkct. It uses the same decode2OpSrcDst and decode2OpSrc helpers
 * as the 2r form but prints the second value as a hex constant.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Check the control token on a resource against a constant.
class xs1bInstruction_chkct_rus extends Instruction {

	xs1bInstruction_chkct_rus(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CHKCT, "chkct (rus)", opCode, addr, 2, false, true, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return decode2OpSrcDst(getOpcode());
                } else if (field_name.equals("op2")) {
                        return decode2OpSrc(getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // A resource register 4 with constant 1 prints "res[r4], 0x1"; getOperandField
                // returns those same numbers.
                return String.format("res[r%d], 0x%x", decode2OpSrcDst(opCode), decode2OpSrc(opCode));
        }

}
