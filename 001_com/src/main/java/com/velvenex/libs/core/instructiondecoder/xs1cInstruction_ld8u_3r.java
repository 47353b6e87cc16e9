/*
 * Decodes the ld8u (3r) instruction for XS1C. op1 to op3 come from the three-operand decoders and
 * use the same r%d, r%d[r%d] text layout as the ld16s class.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ld8u_3r extends Instruction {
	xs1cInstruction_ld8u_3r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.LD8U, "ld8u (3r)", opcode, address,
				2, true, false, 1, false, false);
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
		// For example, fields 1, 2 and 3 print as r1, r2[r3].
		return String.format("r%d, r%d[r%d]", decode3OpDst(opcode),
				decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
}
