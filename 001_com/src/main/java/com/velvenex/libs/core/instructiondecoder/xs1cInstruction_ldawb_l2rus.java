/*
 * Decodes the ldaw (l2rus) instruction with mnemonic LDAWB for XS1C. op3 is printed inside the
 * brackets as a negated hex immediate, whereas the l3r variant prints the same field as a negated
 * register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ldawb_l2rus extends Instruction {
	xs1cInstruction_ldawb_l2rus(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LDAWB, "ldaw (l2rus)", opcode,
				address, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return decode3OpDst(getOpcode());
		}

		if (name.equals("op2")) {
			return decode3OpSrc1(getOpcode());
		}

		if (name.equals("op3")) {
			return decode3OpSrc2(getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		// For example, fields 1, 2 and 3 print as r1, r2[-0x3].
		return String.format("r%d, r%d[-0x%x]", decode3OpDst(opcode),
				decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
