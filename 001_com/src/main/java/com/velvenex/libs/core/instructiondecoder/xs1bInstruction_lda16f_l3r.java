/*
 * Describes the forward lda16 form (l3r) for XS1B. Three register fields come from the
 * three-operand decoders and are printed as "rA, rB[rC]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_lda16f_l3r extends Instruction
{
	xs1bInstruction_lda16f_l3r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDA16F, "lda16 (l3r)", opcode, pc, 4, false, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode3OpDst(getOpcode());
		if (name.equals("op2")) return decode3OpSrc1(getOpcode());
		if (name.equals("op3")) return decode3OpSrc2(getOpcode());
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		// This shares its display name with lda16b. This string and the Mnemonics value are what
		// tell the two apart.
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
