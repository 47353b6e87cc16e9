/*
 * Decodes the long lu10 form of XS1C ldw against cp. Only an offset is encoded; the register is
 * fixed as r11 in the printed text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldwcpl_lu10 extends Instruction {

	xs1cInstruction_ldwcpl_lu10(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDWCPL, "ldw (lu10)", opcode , pc , 4, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		// The offset comes from getBitsHL(16,10,0,10,...), the same call getOperandString formats.
		if (operand_name.equals("op1")) return (long)getBitsHL(16,10,0,10,getOpcode()); 
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r11, cp[0x%x]", (long)getBitsHL(16,10,0,10,op)); 
	} 
}
