/*
 * Decodes the XS1C ldw 3r form, reading three register numbers through the decode3Op helpers and
 * printing the third as a register index.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldw_3r extends Instruction {

	xs1cInstruction_ldw_3r(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDW, "ldw (3r)", opcode , pc , 2, true, false,  1, false, false);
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
		// For example, fields decoding to 4, 5 and 6 print as r4, r5[r6].
		return String.format("r%d, r%d[r%d]", (int)decode3OpDst(op), (int)decode3OpSrc1(op), (int)decode3OpSrc2(op)); 
	} 
}
