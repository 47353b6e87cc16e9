/*
 * Decodes the inshr (2r) instruction for XS1C. op1 and op2 come from the two-operand decoders, and
 * the same two values are printed as a plain register followed by a bracketed resource register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_inshr_2r extends Instruction {
	xs1cInstruction_inshr_2r(int opcode, long address) {
		super(XeLoader.Architecture.XS1C, Mnemonics.INSHR, "inshr (2r)", opcode,
				address, 2, false, true, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {

		if (name.equals("op1")) {
			return decode2OpSrcDst(getOpcode());
		}

		if (name.equals("op2")) {
			return decode2OpSrc(getOpcode());
		}

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString() {
		int opcode = getOpcode();
		return String.format("r%d, res[r%d]", decode2OpSrcDst(opcode),
				decode2OpSrc(opcode));
	}
}
