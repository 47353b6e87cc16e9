/*
 * Describes the four-byte XS2A xor instruction in its l3r encoding. The same three opcode fields
 * feed both the named lookup in getOperandField and the "rA, rB, rC" text built by
 * getOperandString.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_xor_l3r extends Instruction
{

	xs2aInstruction_xor_l3r(int anOpcode, long aBaseAddr)
	{
		super(XeLoader.Architecture.XS2A, Mnemonics.XOR, "xor (l3r)", anOpcode, aBaseAddr, 4, false, false, 1, false, false);

	}

	@Override
	public long getOperandField(String operandName)
	{
		if (operandName.equals("op1"))
			return decode3OpDst(this.getOpcode());
		if (operandName.equals("op2"))
			return decode3OpSrc1(this.getOpcode());
		if (operandName.equals("op3"))
			return decode3OpSrc2(this.getOpcode());

		// An unknown operand name asserts when assertions are enabled and otherwise yields 0.
		assert (false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = this.getOpcode();
		return (String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode)));
	}

}
