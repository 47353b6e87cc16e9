package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//00100010
//0000110D
//DDDD
//EEEE
//ORM_ID:	andnot_2r_andnot14
//Ins_add:	andnot
//	{ ds, e }
//	{ r1, r2 }
//	{ 20, 16 }
//	{ 4, 4 }
//
class xs1bInstruction_andnot_2r extends Instruction
{
	/**
	 * Two-operand form: op1 is both source and destination, as in the ds/e layout above; there is
	 * no op3, so asking for it returns 0.
	 */
	xs1bInstruction_andnot_2r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.ANDNOT, "andnot (2r)", opcode, pc, 2, false, false, 1, false, false);		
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
		// andnot r1, r2
		return String.format("r%d, r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
	}
	
	
}
