/*
 * Decodes an XS2A ldw (ru6) opcode into a register number and a stack offset, and prints them as a
 * register plus an sp offset in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldwsp_ru6 extends Instruction {
	public long getOperandField(String operandName) {
		if (operandName.equals("op1"))
			return getBits(22, 4, getOpcode());

		if (operandName.equals("op2"))
			return getBits(16, 6, getOpcode());

		// Any other name fails here when assertions are enabled; otherwise the caller gets 0.
		assert (false);
		return 0;
	}

	public String getOperandString() {
		int opOpcode = getOpcode();
		return String.format("r%d, sp[0x%x]",getBits(22, 4, opOpcode),getBits(16, 6, opOpcode));
	}

	xs2aInstruction_ldwsp_ru6(int opcode, long virtualAddress) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDWSP, "ldw (ru6)",opcode, virtualAddress, 2, true, false, 1,false,false);

	}
}
