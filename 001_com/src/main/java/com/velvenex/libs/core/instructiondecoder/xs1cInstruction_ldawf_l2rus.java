/*
 * Decodes the XS1C ldaw l2rus form, taking its three operands from the shared decode3Op helpers
 * and printing the third as a hex index.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldawf_l2rus extends Instruction {

	xs1cInstruction_ldawf_l2rus(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDAWF, "ldaw (l2rus)", opcode , pc , 4, false, false,  1, false, false);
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
		// The decoders are the same as in the l3r form; only the hex format of the third value
		// tells them apart. A third field of 10 prints as r1, r2[0xa].
		return String.format("r%d, r%d[0x%x]", (int)decode3OpDst(op), (int)decode3OpSrc1(op), (int)decode3OpSrc2(op)); 
	} 
}
