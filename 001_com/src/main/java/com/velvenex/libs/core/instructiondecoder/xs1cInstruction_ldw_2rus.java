/*
 * Decodes the XS1C ldw 2rus form through the decode3Op helpers, printing the third operand as a
 * hex index into the second register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldw_2rus extends Instruction {

	xs1cInstruction_ldw_2rus(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDW, "ldw (2rus)", opcode , pc , 2, true, false,  1, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		if (operand_name.equals("op1")) return (long)decode3OpDst(getOpcode()); 
		if (operand_name.equals("op2")) return (long)decode3OpSrc1(getOpcode()); 
		if (operand_name.equals("op3")) return (long)decode3OpSrc2(getOpcode()); 
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		// This matches the ldaw l2rus layout, so fields 1, 2 and 10 print as r1, r2[0xa].
		return String.format("r%d, r%d[0x%x]", (int)decode3OpDst(op), (int)decode3OpSrc1(op), (int)decode3OpSrc2(op)); 
	} 
}
