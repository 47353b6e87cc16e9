/*
 * Decodes the krestsp (lu6) instruction for XS1C. Its only field, op1, is extracted with
 * getBitsHL(16, 10, 0, 6, ...) and printed as bare hex, so a field of 16 shows as 0x10.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_krestsp_lu6 extends Instruction {
	xs1cInstruction_krestsp_lu6(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.KRESTSP, "krestsp (lu6)", opcode,
				address, 4, true, false, 1, false, false);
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
