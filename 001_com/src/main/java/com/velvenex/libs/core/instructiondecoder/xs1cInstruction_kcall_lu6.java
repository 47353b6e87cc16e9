/*
 * Decodes the kcall (lu6) instruction for XS1C. The op1 field and its hex text both come from the
 * same getBitsHL(16, 10, 0, 6, ...) call, so the two always agree.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_kcall_lu6 extends Instruction {
	xs1cInstruction_kcall_lu6(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.KCALL, "kcall (lu6)", opcode,
				address, 4, false, false, 1, true, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("0x%x", getBitsHL(16, 10, 0, 6, opcode));
	}
}
