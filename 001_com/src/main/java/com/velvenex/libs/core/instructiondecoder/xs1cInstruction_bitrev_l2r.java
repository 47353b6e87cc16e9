/*
 * Represents the XS1C bitrev instruction in its l2r form. It decodes its two registers with the
 * same decode2OpSrcDst and decode2OpSrc helpers that andnot (2r) uses.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_bitrev_l2r extends Instruction {

	xs1cInstruction_bitrev_l2r(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BITREV, "bitrev (l2r)", opcode, PC, 4, false, false, 1, false, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return decode2OpSrcDst(getOpcode());
		else if (field.equals("op2"))
			return decode2OpSrc(getOpcode());
		// Names other than op1 and op2 fail the assertion, or return 0 when assertions are off.
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, r%d", decode2OpSrcDst(op), decode2OpSrc(op));
	}

}
