package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Describes the four-byte XS2A zip instruction in its l2rus encoding. The third opcode field is
 * printed in hex as an immediate, while getOperandField returns it unchanged as op3.
 */
class xs2aInstruction_zip_l2rus extends Instruction
{

	xs2aInstruction_zip_l2rus(int anOpcode, long aBaseAddr)
	{
		super(XeLoader.Architecture.XS2A, Mnemonics.ZIP, "zip (l2rus)", anOpcode, aBaseAddr, 4, false, false, 1, false, false);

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

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = this.getOpcode();
		return (String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode)));
	}

}
