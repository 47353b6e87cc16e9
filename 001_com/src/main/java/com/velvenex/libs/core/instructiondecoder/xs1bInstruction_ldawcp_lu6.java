/*
 * Decodes the long constant-pool address load into r11, where the one pool index is built by
 * getBitsHL from two opcode fields and printed in hex as cp[index].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawcp_lu6 extends Instruction {
	/*
	 * Load address from constant pool
	 * ldaw r11, cp[lu6]
	 */

	xs1bInstruction_ldawcp_lu6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWCP, "ldaw (lu6)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			// Same getBitsHL arguments as the ldc, ldaw and ldw lru6 forms use for their second
			// operand.
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r11, cp[0x%x]", getBitsHL(16, 10, 0, 6, opcode));
	}
}
