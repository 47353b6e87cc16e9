/*
 * Reads the long constant-pool word load: the register comes from getBits(6, 4) and the pool index
 * from two opcode fields through getBitsHL, shown as rN, cp[index].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwcp_lru6 extends Instruction {
	/*
	 * Load word from constant pool
	 * ldw ra, cp[lu6]
	 */

	xs1bInstruction_ldwcp_lru6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWCP, "ldw (lru6)", opcode, pcAddress, 4, true, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return getBits(6, 4, getOpcode());
		} else if (name.equals("op2")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		// The field lookup and the text use the same calls, so they agree for every opcode.
		return String.format("r%d, cp[0x%x]", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode));
	}
}
