/*
 * Represents an XS1C andnot instruction in its two-register form. Named field lookup and assembler
 * text both read the same two opcode fields.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_andnot_2r extends Instruction {

	xs1cInstruction_andnot_2r(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.ANDNOT, "andnot (2r)", opcode, PC, 2, false, false, 1, false, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return decode2OpSrcDst(getOpcode());
		else if (field.equals("op2"))
			return decode2OpSrc(getOpcode());
		// A name other than op1 or op2 fails this assertion when assertions are on. When they are
		// off, 0 is returned.
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, r%d", decode2OpSrcDst(op), decode2OpSrc(op));
	}

}
