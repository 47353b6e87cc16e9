/*
 * Decodes the ldaw (u6) instruction with mnemonic LDAWCP for XS1C. op1 comes from getBits(16, 6,
 * ...) and is printed as r11, cp[0x%x], so a field of 10 shows as cp[0xa].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldawcp_u6 extends Instruction {
	xs1cInstruction_ldawcp_u6(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LDAWCP, "ldaw (u6)", opcode,
				address, 2, false, false, 1, false, false);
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
		return String.format("r11, cp[0x%x]", getBits(16, 6, opcode));
	}
}
