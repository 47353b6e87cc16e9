/*
 * Decodes the short u10 form of XS1C ldw against cp. Only an offset from getBits(16,10,...) is
 * encoded, and the register is fixed as r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldwcpl_u10 extends Instruction {

	xs1cInstruction_ldwcpl_u10(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDWCPL, "ldw (u10)", opcode , pc , 2, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		// op1 is the offset, not a register, since r11 is implied.
		if (operand_name.equals("op1")) return (long)getBits(16,10,getOpcode()); 
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r11, cp[0x%x]", (long)getBits(16,10,op)); 
	} 
}
