/*
 * Decodes testlcl in its l2r form with the same two-field decoders as the short two-register
 * forms. op1 is the source-destination field, op2 the source field, and they print as a register
 * and then a resource.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_testlcl_l2r extends Instruction {
	xs1bInstruction_testlcl_l2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.TESTLCL, "testlcl (l2r)", opcode, pc, 4, false, false,
                1, false, false);
	}

	/**
	 * Names are matched exactly and case-sensitively. An unknown name reaches assert(false), or
	 * returns 0 when assertions are off.
	 */
	public long getOperandField(String name) {
        if (name.equals("op1")) {
            return decode2OpSrcDst(getOpcode());
        } else if (name.equals("op2")) {
            return decode2OpSrc(getOpcode());
        }
        assert(false);
        return 0;
	}

	public String getOperandString() {
        int instruction = getOpcode();
        return String.format("r%d, res[r%d]", decode2OpSrcDst(instruction), decode2OpSrc(instruction));
	}
}
