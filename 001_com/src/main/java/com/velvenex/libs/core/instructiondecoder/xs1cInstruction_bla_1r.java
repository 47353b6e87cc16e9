/*
 * Represents the XS1C bla instruction with one register operand, read by getBits(16, 4). Its
 * constructor arguments match bau (1r) except for the mnemonic, the text name and the last flag.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_bla_1r extends Instruction {

	xs1cInstruction_bla_1r(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BLA, "bla (1r)", opcode, PC, 2, false, false, 1, true, true);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(16, 4, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		return String.format("r%d", getBits(16,4, getOpcode()));
	}

}
