/*
 * Describes the two-byte XS2A zext instruction in its 2r encoding. op1 and op2 are the
 * decode2OpSrcDst and decode2OpSrc fields, and both are printed as registers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_zext_2r extends Instruction
{

	xs2aInstruction_zext_2r(int anOpcode, long aBaseAddr)
	{
		super(XeLoader.Architecture.XS2A, Mnemonics.ZEXT, "zext (2r)", anOpcode, aBaseAddr, 2, false, false, 1, false, false);

	}

	@Override
	public long getOperandField(String operandName)
	{
		if (operandName.equals("op1"))
			return decode2OpSrcDst(this.getOpcode());
		if (operandName.equals("op2"))
			return decode2OpSrc(this.getOpcode());

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = this.getOpcode();
		return (String.format("r%d, r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode)));
	}

}
