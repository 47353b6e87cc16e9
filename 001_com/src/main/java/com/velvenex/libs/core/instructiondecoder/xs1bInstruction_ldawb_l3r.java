/*
 * Gives the long-form address load with a negative register index; all three register numbers come
 * from the shared three-operand decoders and are printed as ra, rb[-rc].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawb_l3r extends Instruction {
	/*
	 * Load address with negative register index
	 * ldaw ra, rb[-rc]
	 */

	xs1bInstruction_ldawb_l3r(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWB, "ldaw (l3r)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (name.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (name.equals("op3")) {
			// op3 is a register number here, although it comes from the same decoder as the
			// immediate in the l2rus forms.
			return decode3OpSrc2(getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		// The minus is text only; the decoded op3 is a plain register number.
		return String.format("r%d, r%d[-r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
