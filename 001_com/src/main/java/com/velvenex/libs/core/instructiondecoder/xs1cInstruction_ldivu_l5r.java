/*
 * Decodes the XS1C ldivu l5r form, which has five register operands. Three come from the decode3Op
 * helpers and two from the decode5Op helpers. It passes 32 where the other forms here pass 1.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldivu_l5r extends Instruction {

	xs1cInstruction_ldivu_l5r(int opcode, long pc) {
		super( XeLoader.Architecture.XS1C,Mnemonics.LDIVU, "ldivu (l5r)", opcode , pc , 4, false, false,  32, false, false);
	}

	@Override
	public long getOperandField(String operand_name) {
		if (operand_name.equals("op1")) return (long)decode3OpDst(getOpcode()); 
		if (operand_name.equals("op2")) return (long)decode3OpSrc1(getOpcode()); 
		if (operand_name.equals("op3")) return (long)decode3OpSrc2(getOpcode()); 
		if (operand_name.equals("op4")) return (long)decode5OpSrcDst2(getOpcode()); 
		if (operand_name.equals("op5")) return (long)decode5OpSrc3(getOpcode()); 
		assert(false);return 0;
	}

	@Override
	public String getOperandString() {
		int op = getOpcode();
		// The printed order differs from the field numbering: it is op1, op4, op5, op2, op3.
		// Fields holding 1 to 5 print as r1, r4, r5, r2, r3.
		return String.format("r%d, r%d, r%d, r%d, r%d", (int)decode3OpDst(op), (int)decode5OpSrcDst2(op), (int)decode5OpSrc3(op), (int)decode3OpSrc1(op), (int)decode3OpSrc2(op)); 
	} 
}
