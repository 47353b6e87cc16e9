/*
 * Decodes a long-form address load with a negative immediate index: destination, base register and
 * immediate come from the shared three-operand decoders, and the immediate is printed in brackets
 * after a minus.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawb_l2rus extends Instruction {
	/*
	 * Load address with negative immediate index
	 * ldaw ra, rb[-us]
	 */

	xs1bInstruction_ldawb_l2rus(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWB, "ldaw (l2rus)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		// op1 is the destination, op2 the base register and op3 the index, in the order
		// getOperandString prints them.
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
		// The third field is printed as a hex magnitude with a text minus; its decoded value
		// carries no sign.
		return String.format("r%d, r%d[-0x%x]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
