/*
 * Represents the XS1C ashr instruction in its three-register form. Destination and both sources
 * come out either by name or as "rD, rS1, rS2" text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_ashr_l3r extends Instruction {

	xs1cInstruction_ashr_l3r(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.ASHR, "ashr (l3r)", opcode, PC, 4, false, false, 1, false, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return decode3OpDst(getOpcode());
		else if (field.equals("op2"))
			return decode3OpSrc1(getOpcode());
		else if (field.equals("op3"))
			return decode3OpSrc2(getOpcode());
		// An unknown field name trips this assertion when assertions are enabled. With assertions
		// disabled it returns 0.
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		int op = getOpcode();
		return String.format("r%d, r%d, r%d",
				decode3OpDst(op), decode3OpSrc1(op), decode3OpSrc2(op));
	}

}
