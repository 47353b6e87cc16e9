/*
 * Describes kcall in the u6 form for XS1B. The only field, op1, is getBits(16,6) of the opcode,
 * printed as a hex immediate with no register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_kcall_u6 extends Instruction
{
	xs1bInstruction_kcall_u6(int opcode, long pc) {
		super(XeLoader.Architecture.XS1B, Mnemonics.KCALL, "kcall (u6)", opcode, pc, 2, false, false, 1, true, false);
	}// END CONSTRUCOR

	public long getOperandField(String name) {
		if (name.equals("op1")) return getBits(16,6, getOpcode());
		// Any other name asserts under -ea, else returns 0.
		assert (false);
		return 0;
	}// END GETOPERANDFIELD()

	public String getOperandString() {
		final int opcode = getOpcode();
		return String.format("0x%x", getBits(16,6, opcode));
	}// END GETOPERANDSTRING()
}// END CLASS DEFINITION
