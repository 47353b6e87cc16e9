/*
 * Decodes the short ru6 form of XS1C ldaw, which passes 2 to the Instruction constructor where the
 * lru6 form passes 4, and prints the register and offset as r, dp[offset].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldawdp_ru6 extends Instruction {

	xs1cInstruction_ldawdp_ru6(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDAWDP, "ldaw (ru6)", opcode , pc , 2, false, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		if (operand_name.equals("op1")) return (long)getBits(22,4,getOpcode()); 
		if (operand_name.equals("op2")) return (long)getBits(16,6,getOpcode()); 
		// Any name other than op1 or op2 fails the assert, or returns 0 when assertions are
		// disabled.
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, dp[0x%x]", (long)getBits(22,4,op), (long)getBits(16,6,op)); 
	} 
}
