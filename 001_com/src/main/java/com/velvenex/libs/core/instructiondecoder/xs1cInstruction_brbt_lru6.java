/*
 * Represents an XS1C bt instruction in lru6 form under BRBT, with a register and an offset. The
 * offset is printed after a minus sign, but op2 returns it unnegated.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_brbt_lru6 extends Instruction {

	xs1cInstruction_brbt_lru6(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BRBT, "bt (lru6)", opcode, PC, 4, false, false, 1, true, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(6, 4, getOpcode());
		else if (field.equals("op2"))
			return getBitsHL(16, 10, 0, 6, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		int op = getOpcode();
		// In this form the register comes from getBits(6, 4) and the offset from getBitsHL(16, 10,
		// 0, 6).
		return String.format("r%d, -0x%x", getBits(6,4, op),
								getBitsHL(16, 10, 0, 6, op));
	}

}
