/*
 * Models the XS2A KRET instruction in l0r form, which has no operands. The operand string is
 * empty, and every call to getOperandField fails its assert, returning 0 when assertions are
 * disabled.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_kret_l0r extends Instruction {
	xs2aInstruction_kret_l0r(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.KRET, "kret (l0r)", opcode, addr, 4, false, false, 1, true, false);
	}

	public long getOperandField(String operand) {
		assert false;
		return 0;
	}

	public String getOperandString() {
		return String.format("");
	}
}
