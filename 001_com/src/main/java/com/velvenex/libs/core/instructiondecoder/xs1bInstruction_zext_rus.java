/*
 * Decodes zext with an encoded immediate. op1 is the register and op2 the raw source field, and
 * only the printed text turns that field back into a bit width through reverseMap.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_zext_rus extends Instruction {
	xs1bInstruction_zext_rus(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.ZEXT, "zext (rus)", opcode, pc, 2, false, false,
                1, false, false);
	}

	/**
	 * op2 here is the raw encoded field. The mapping to a width is applied only in
	 * getOperandString, not here.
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
        // Translate the encoded immediate back to the bit width it stands for
        int[][] ranges = { {32,32},{1,8},{16,16},{24,24},{32,32} };
        // ranges and mapsTo are parallel tables of five rows each, matching the 5 passed to
        // reverseMap. Each row of one pairs with the same row of the other, so edits must keep
        // them aligned.
        int[][] mapsTo = { {0,0} ,{1,8} ,{9,9}  ,{10,10},{11,11} };
        return String.format("r%d, 0x%x", decode2OpSrcDst(instruction), reverseMap(decode2OpSrc(instruction),5,ranges,mapsTo));
	}
}
