/*
 * Decodes the ldaw (lu6) instruction with mnemonic LDAWCP for XS1C. op1 comes from getBitsHL(16,
 * 10, 0, 6, ...) and is printed as a hex index inside cp[...] after a fixed r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldawcp_lu6 extends Instruction {
	xs1cInstruction_ldawcp_lu6(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LDAWCP, "ldaw (lu6)", opcode,
				address, 4, false, false, 1, false, false);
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
		return String.format("r11, cp[0x%x]", getBitsHL(16, 10, 0, 6, opcode));
	}
}
