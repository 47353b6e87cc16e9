/*
 * Decodes the short constant-pool word load, taking the register from getBits(22, 4) and the index
 * from getBits(16, 6), and printing rN, cp[index].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwcp_ru6 extends Instruction {
	/*
	 * Load word from constant pool
	 * ldw ra, cp[u6]
	 */

	xs1bInstruction_ldwcp_ru6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWCP, "ldw (ru6)", opcode, pcAddress, 2, true, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return getBits(22, 4, getOpcode());
		} else if (name.equals("op2")) {
			// op2 is the raw index field, the same number printed in the brackets.
			return getBits(16, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r%d, cp[0x%x]", getBits(22, 4, opcode), getBits(16, 6, opcode));
	}
}
