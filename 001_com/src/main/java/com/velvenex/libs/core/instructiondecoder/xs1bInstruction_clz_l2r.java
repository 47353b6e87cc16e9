package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Counts the number of leading zeros in the source register and stores the result in the destination register.
class xs1bInstruction_clz_l2r extends Instruction {

	xs1bInstruction_clz_l2r(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CLZ, "clz (l2r)", opCode, addr, 4, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        // op1 comes from decode2OpSrcDst and is printed first, and op2 comes from
                        // decode2OpSrc, so the text reads "r1, r2" for fields 1 and 2.
                        return decode2OpSrcDst(getOpcode());
                } else if (field_name.equals("op2")) {
                        return decode2OpSrc(getOpcode());
                }
		// Unknown names return 0 with assertions off.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, r%d", decode2OpSrcDst(opCode), decode2OpSrc(opCode));
        }

}
