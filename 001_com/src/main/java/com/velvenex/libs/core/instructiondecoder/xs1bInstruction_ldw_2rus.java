/*
 * Decodes the short load word with an immediate index, taking destination, base register and
 * immediate from the shared three-operand helpers and printing rA, rB[imm] with the immediate in
 * hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldw_2rus extends Instruction {
	/*
	 * Load word with immediate index
	 * ldw ra, rb[us]
	 */

	xs1bInstruction_ldw_2rus(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDW, "ldw (2rus)", opcode, pcAddress, 2, true, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (name.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (name.equals("op3")) {
			// op3 is the immediate index, though its decoder is the one that yields a register
			// number in the 3r form.
			return decode3OpSrc2(getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r%d, r%d[0x%x]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
