/*
 * Decodes the kentsp (u6) instruction for XS1C. op1 comes from getBits(16, 6, ...) and is printed
 * as bare hex, in the same text format as the lu6 variant.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_kentsp_u6 extends Instruction {
	xs1cInstruction_kentsp_u6(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.KENTSP, "kentsp (u6)", opcode,
				address, 2, true, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return getBits(16, 6, getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("0x%x", getBits(16, 6, opcode));
	}
}
