/*
 * Describes the four-byte XS2A xor4 instruction in its l5r encoding. getOperandField maps the
 * names op1 to op5 onto the Instruction field decoders applied to the stored opcode.
 * getOperandString prints all five as registers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_xor4_l5r extends Instruction
{

	xs2aInstruction_xor4_l5r(int anOpcode, long aBaseAddr)
	{
		super(XeLoader.Architecture.XS2A, Mnemonics.XOR4, "xor4 (l5r)", anOpcode, aBaseAddr, 4, false, false, 1, false, false);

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
		if (operandName.equals("op4"))
			return decode5OpSrcDst2(this.getOpcode());
		if (operandName.equals("op5"))
			return decode5OpSrc3(this.getOpcode());

		// Any name other than op1 to op5 fails this assertion when assertions are enabled;
		// otherwise 0 is returned.
		assert (false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = this.getOpcode();
		// The print order is op1, op4, op2, op3, op5. The decode3OpDst and decode5OpSrcDst2 fields
		// are listed first, so this order differs from the operand numbering.
		return (String.format("r%d, r%d, r%d, r%d, r%d", decode3OpDst(opcode), decode5OpSrcDst2(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode), decode5OpSrc3(opcode)));
	}

}
