/*
 * Decodes the short ru6 form of XS1C ldw against cp, with the register from getBits(22,4,...) and
 * the offset from getBits(16,6,...).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldwcp_ru6 extends Instruction {

	xs1cInstruction_ldwcp_ru6(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDWCP, "ldw (ru6)", opcode , pc , 2, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		if (operand_name.equals("op1")) return (long)getBits(22,4,getOpcode()); 
		if (operand_name.equals("op2")) return (long)getBits(16,6,getOpcode()); 
		// Names other than op1 and op2 fail the assert, or return 0 when assertions are disabled.
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, cp[0x%x]", (long)getBits(22,4,op), (long)getBits(16,6,op)); 
	} 
}
