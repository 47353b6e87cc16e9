/*
 * Formats the long unsigned constant load: the register comes from getBits(6, 4) and the constant
 * from two opcode fields through getBitsHL, printed as a register and a hex value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldc_lru6 extends Instruction {
	/*
	 * Load unsigned constant, 32-bit form
	 * ldc ra, lu6
	 */

	xs1bInstruction_ldc_lru6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDC, "ldc (lru6)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return getBits(6, 4, getOpcode());
		} else if (name.equals("op2")) {
			// The constant is returned as the raw unsigned field, the same value the string shows.
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r%d, 0x%x", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode));
	}
}
