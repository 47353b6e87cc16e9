/*
 * Decodes the five-register unsigned long divide, using the shared three-operand decoders for op1
 * to op3 and two five-operand decoders for op4 and op5. The printed order differs from the op1 to
 * op5 order of getOperandField.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldivu_l5r extends Instruction {
	/*
	 * ldivu ra,rb,rc,rd,re unsigned divide
	 */

	xs1bInstruction_ldivu_l5r(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDIVU, "ldivu (l5r)", opcode, pcAddress, 4, false, false, 32, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (name.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (name.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		} else if (name.equals("op4")) {
			return decode5OpSrcDst2(getOpcode());
		} else if (name.equals("op5")) {
			return decode5OpSrc3(getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		// Printed as op1, op4, op5, op2, op3, so a field's op number does not give its position in
		// the text.
		return String.format("r%d, r%d, r%d, r%d, r%d", decode3OpDst(opcode), decode5OpSrcDst2(opcode),
				decode5OpSrc3(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
