/*
 * Decodes the long lru6 form of XS1C ldw against sp, reading a register and a split immediate from
 * the opcode and printing them as r, sp[offset].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldwsp_lru6 extends Instruction {

	xs1cInstruction_ldwsp_lru6(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDWSP, "ldw (lru6)", opcode , pc , 4, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		if (operand_name.equals("op1")) return (long)getBits(6,4,getOpcode()); 
		// The getBitsHL arguments here must stay identical to those in getOperandString so that
		// both report the same offset.
		if (operand_name.equals("op2")) return (long)getBitsHL(16,10,0,6,getOpcode()); 
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, sp[0x%x]", (long)getBits(6,4,op), (long)getBitsHL(16,10,0,6,op)); 
	} 
}
