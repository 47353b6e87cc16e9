/*
 * Reads the short constant-pool address load into r11; its only operand is the pool index from
 * getBits(16, 6), printed in hex inside cp[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawcp_u6 extends Instruction {
	/*
	 * Load address from constant pool
	 * ldaw r11, cp[u6]
	 */

	xs1bInstruction_ldawcp_u6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWCP, "ldaw (u6)", opcode, pcAddress, 2, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			// Any other name trips the assert, or yields 0 with assertions disabled.
			return getBits(16, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r11, cp[0x%x]", getBits(16, 6, opcode));
	}
}
