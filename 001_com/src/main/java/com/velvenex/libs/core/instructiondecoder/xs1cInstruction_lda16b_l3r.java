/*
 * Decodes one of two classes shown as lda16 (l3r) for XS1C. It shares that display name with the
 * LDA16F class and differs from it only in its mnemonic and in printing the index register with a
 * minus sign.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_lda16b_l3r extends Instruction {
	xs1cInstruction_lda16b_l3r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LDA16B, "lda16 (l3r)", opcode,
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
		return String.format("r%d, r%d[-r%d]", decode3OpDst(opcode),
				decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
