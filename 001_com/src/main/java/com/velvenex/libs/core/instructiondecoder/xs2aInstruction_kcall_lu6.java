/*
 * Models the XS2A KCALL instruction in its lu6 form. Its single immediate operand is assembled by
 * getBitsHL rather than read from one field.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_kcall_lu6 extends Instruction {
	xs2aInstruction_kcall_lu6(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.KCALL, "kcall (lu6)", opcode, addr, 4, false, false, 1, true, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// Passes getBitsHL the same arguments as getOperandField, so the hex text and the "op1"
		// value always agree. Change both together.
		return String.format("0x%x", getBitsHL(16, 10, 0, 6, opcode));
	}
}
