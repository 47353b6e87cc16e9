/*
 * Describes ld8u in the 3r form for XS1B. Its three register fields come from the three-operand
 * decoders and are shown as a destination followed by base[index].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ld8u_3r extends Instruction
{
	xs1bInstruction_ld8u_3r(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LD8U, "ld8u (3r)", opcode, pc, 2, true, false, 1, false, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return decode3OpDst(getOpcode());
		if (name.equals("op2")) return decode3OpSrc1(getOpcode());
		if (name.equals("op3")) return decode3OpSrc2(getOpcode());
		// Unknown names fail under -ea; without it they return 0, which looks like register r0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
