/*
 * Formats the short load word with a register index, where all three register numbers come from
 * the shared three-operand decoders and print as rA, rB[rC].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldw_3r extends Instruction {
	/*
	 * Load word with register index
	 * ldw ra, rb[rc]
	 */

	xs1bInstruction_ldw_3r(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDW, "ldw (3r)", opcode, pcAddress, 2, true, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (name.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (name.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		// Same decoders as the 2rus form; only the bracket text shows whether the third field is a
		// register or an immediate.
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
