/*
 * Decodes the kcall (1r) instruction for XS1C. Its single operand, op1, is taken with getBits(16,
 * 4, ...) and printed as a register number, such as r3 when the field is 3.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_kcall_1r extends Instruction {
	xs1cInstruction_kcall_1r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.KCALL, "kcall (1r)", opcode,
				address, 2, false, false, 1, true, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return getBits(16, 4, getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r%d", getBits(16, 4, opcode));
	}
}
