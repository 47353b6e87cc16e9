/*
 * Decodes the XS1C ldaw instruction in its long lru6 form, reading a register and an immediate
 * offset from the opcode and printing them as a dp-indexed operand.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldawdp_lru6 extends Instruction {

	xs1cInstruction_ldawdp_lru6(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDAWDP, "ldaw (lru6)", opcode , pc , 4, false, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		if (operand_name.equals("op1")) return (long)getBits(6,4,getOpcode()); 
		// The getBitsHL arguments here match the ones in getOperandString, so a change to one must
		// be copied to the other.
		if (operand_name.equals("op2")) return (long)getBitsHL(16,10,0,6,getOpcode()); 
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, dp[0x%x]", (long)getBits(6,4,op), (long)getBitsHL(16,10,0,6,op)); 
	} 
}
