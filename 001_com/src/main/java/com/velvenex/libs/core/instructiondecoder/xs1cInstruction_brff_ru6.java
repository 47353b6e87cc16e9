/*
 * Represents an XS1C bf instruction in ru6 form under BRFF. The register comes from getBits(22, 4)
 * and the offset from getBits(16, 6), shared by the field lookup and the text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_brff_ru6 extends Instruction {

	xs1cInstruction_brff_ru6(int opcode, long PC) {
		super(XeLoader.Architecture.XS1C, Mnemonics.BRFF, "bf (ru6)", opcode, PC, 2, false, false, 1, true, false);
	}
	
	public long getOperandField(String field) {
		if (field.equals("op1"))
			return getBits(22, 4, getOpcode());
		else if (field.equals("op2"))
			return getBits(16, 6, getOpcode());
		assert(false);
		return 0;
	}
	
	public String getOperandString() {
		int op = getOpcode();
		// The offset is printed as plain hex, which is what separates this text from the BRBF ru6
		// class.
		return String.format("r%d, 0x%x", getBits(22,4, op),
								getBits(16,6, op));
	}

}
