/*
 * Decodes the short sp-relative address load, reading the register with getBits(22, 4) and the
 * offset with getBits(16, 6), and printing rN, sp[offset] with the offset in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawsp_ru6 extends Instruction {
	/*
	 * Load address relative to sp
	 * ldaw ra, sp[u6]
	 */

	xs1bInstruction_ldawsp_ru6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWSP, "ldaw (ru6)", opcode, pcAddress, 2, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return getBits(22, 4, getOpcode());
		} else if (name.equals("op2")) {
			// Unknown names fall through to the assert, returning 0 when assertions are off.
			return getBits(16, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r%d, sp[0x%x]", getBits(22, 4, opcode), getBits(16, 6, opcode));
	}
}
