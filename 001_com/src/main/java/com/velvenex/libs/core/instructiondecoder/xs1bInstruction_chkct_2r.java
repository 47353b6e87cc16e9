/*
 * Decodes the register form of chkct: op1 names the resource register, shown inside "res[...]",
 * and op2 names the register that holds the token value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Check the control token on a resource against the value in a register.
class xs1bInstruction_chkct_2r extends Instruction {

	xs1bInstruction_chkct_2r(int opCode, long addr) {
		// Passes true in the eighth argument, which the classes here other than chkct leave false;
		// the chkct rus class does the same.
		super(XeLoader.Architecture.XS1B, Mnemonics.CHKCT, "chkct (2r)", opCode, addr, 2, false, true, 1, false, false);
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
                return String.format("res[r%d], r%d", decode2OpSrcDst(opCode), decode2OpSrc(opCode));
        }

}
