/*
 * Decodes the long two-register form, taking both register numbers from the shared decode2OpSrcDst
 * and decode2OpSrc helpers and printing them in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Reverse the byte order of the source register.
class xs1bInstruction_byterev_l2r extends Instruction {

	xs1bInstruction_byterev_l2r(int opCode, long addr) {
		// Passes 4, as the other long-form classes do, and false in the tenth argument, unlike the
		// branch classes.
		super(XeLoader.Architecture.XS1B, Mnemonics.BYTEREV, "byterev (l2r)", opCode, addr, 4, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return decode2OpSrcDst(getOpcode());
                } else if (field_name.equals("op2")) {
                        return decode2OpSrc(getOpcode());
                }
		// Reached for names other than op1 and op2.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, r%d", decode2OpSrcDst(opCode), decode2OpSrc(opCode));
        }

}
