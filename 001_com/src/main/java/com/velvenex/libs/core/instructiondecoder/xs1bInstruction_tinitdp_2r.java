/*
 * Decodes the init form whose text targets a thread's dp. op1 and op2 come from the
 * source-destination and source decoders, and the text swaps their order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_tinitdp_2r extends Instruction {
	xs1bInstruction_tinitdp_2r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.TINITDP, "init (2r)", opcode, pc, 2, false, false,
                1, false, false);
	}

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
        // The source field becomes the thread index: op1 = 4 and op2 = 2 print as t[r2]:dp, r4.
        return String.format("t[r%d]:dp, r%d", decode2OpSrc(instruction), decode2OpSrcDst(instruction));
	}
}
