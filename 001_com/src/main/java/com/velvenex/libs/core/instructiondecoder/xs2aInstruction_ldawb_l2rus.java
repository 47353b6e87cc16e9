/*
 * Models the LDAWB variant of XS2A ldaw in l2rus form. It decodes three fields with the same
 * helpers as the l3r form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldawb_l2rus extends Instruction {
	xs2aInstruction_ldawb_l2rus(int opcode, long addr) {
		super(XeLoader.Architecture.XS2A, Mnemonics.LDAWB, "ldaw (l2rus)", opcode, addr, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand) {
		if (operand.equals("op1")) {
			return decode3OpDst(getOpcode());
		} else if (operand.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		} else if (operand.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		} else {
			assert false;
			return 0;
		}
	}

	public String getOperandString() {
		int opcode = getOpcode();
		// The third field is decoded like a register but printed as a negative hex immediate. The
		// minus sign exists only in the text, and "op3" returns the raw unsigned value.
		return String.format("r%d, r%d[-0x%x]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
