/*
 * Reads the long sp-relative address load, taking the destination from getBits(6, 4) and the
 * offset from two opcode fields through getBitsHL, printed as rN, sp[offset].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawsp_lru6 extends Instruction {
	/*
	 * Load address relative to sp
	 * ldaw ra, sp[lu6]
	 */

	xs1bInstruction_ldawsp_lru6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWSP, "ldaw (lru6)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return getBits(6, 4, getOpcode());
		} else if (name.equals("op2")) {
			// Same extraction as the dp and cp lru6 forms; only the mnemonic and the printed base
			// differ.
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r%d, sp[0x%x]", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode));
	}
}
