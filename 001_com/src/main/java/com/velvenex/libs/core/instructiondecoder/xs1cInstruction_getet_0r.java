/*
 * Decodes XS1C getet, which has no encoded operands and always prints "r11, et".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_getet_0r extends Instruction
{
	xs1cInstruction_getet_0r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1C, Mnemonics.GETET, "get (0r)", opcode, pc, 2, false, false, 1, false, false);
	}
	/**
	 * No field names exist, so any lookup asserts under -ea or returns 0.
	 */
	public long getOperandField(String name) {
		assert(false); return 0;
	}
	public String getOperandString() {
		return String.format("r11, et");
	}
}
