package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//01101001
//00001D0S
//DDDD
//EEEE
//ORM_ID:	bitrev_l2r_bitrev14
//Ins_add:	bitrev
//	{ ds, e }
//	{ r1, r2 }
//	{ 12, 16}
//	{ 4, 4 }
//
class xs1bInstruction_bitrev_l2r extends Instruction
{
	xs1bInstruction_bitrev_l2r(int opcode, long pc)
	{
		// Long form with numBytes 4, but its operands use the same two-operand decoders as the
		// short andnot (2r).
		super(XeLoader.Architecture.XS1B, Mnemonics.BITREV, "bitrev (l2r)", opcode, pc, 4, false, false, 1, false, false);		
	}

	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			return decode2OpSrcDst(getOpcode());
		}
		if(opName.equals("op2"))
		{
			return decode2OpSrc(getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		// bitrev r1, r2
		return String.format("r%d, r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}
}
