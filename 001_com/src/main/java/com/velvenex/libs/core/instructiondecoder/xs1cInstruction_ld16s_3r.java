/*
 * Decodes the ld16s (3r) instruction for XS1C. op1 to op3 come from the three-operand decoders and
 * are printed as a register, then a second register indexed by a third in brackets.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ld16s_3r extends Instruction {
	xs1cInstruction_ld16s_3r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LD16S, "ld16s (3r)", opcode,
				address, 2, true, false, 1, false, false);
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
		// The text order matches the field order: op1, then op2, then op3.
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode),
				decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
