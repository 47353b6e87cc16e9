/*
 * Models one decoded XS2A INT instruction in its 2r form. It gives the two register operands by
 * name and as assembly text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_int_2r extends Instruction {
	xs2aInstruction_int_2r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.INT, "int (2r)", opcode, addr, 2, false, true, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return decode2OpSrcDst(getOpcode());
		} else if (operand.equals("op2")) {
			return decode2OpSrc(getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// The second register is wrapped in res[...] only in the text. The "op2" field returns the
		// plain register number.
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}
}
