/*
 * Decodes the lu6 form of XS1C extdp; its only operand is the immediate that getBitsHL assembles,
 * shown as hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_extdp_lu6 extends Instruction
{
	xs1cInstruction_extdp_lu6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.EXTDP, "extdp (lu6)", opcode, pc, 4, false, false, 1, false, false);
	}
	public long getOperandField(String name) {
		int opcode = getOpcode();
		if (name.equals("op1")) {
			return getBitsHL(16,10, 0,6, opcode);
		}
		// Only "op1" is valid; other names assert under -ea and return 0 without it.
		assert(false); return 0;
	}
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("0x%x", getBitsHL(16,10, 0,6, opcode));
	}
}
