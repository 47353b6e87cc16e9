/*
 * Decodes the u6 form of XS1C extdp, reading one immediate with getBits(16, 6, opcode) and
 * printing it in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_extdp_u6 extends Instruction
{
	xs1cInstruction_extdp_u6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.EXTDP, "extdp (u6)", opcode, pc, 2, false, false, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return getBits(16, 6, opcode);
		}
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		// The hex has no padding or leading zeros, so a field of 5 prints as "0x5".
		return String.format("0x%x", getBits(16, 6, opcode));
	}
}
