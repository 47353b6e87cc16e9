package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//01100000
//0000001S
//DDDD
//SSSS
//BBBB
//iiii
//ORM_ID:	ashr_l3r_ashr14
//Ins_add:	ashr
//	{ dest , source }
//	{ r1, r2, r3 }
//	{ 16, 12, 8}
//	{ 4, 4, 4}
//
class xs1bInstruction_ashr_l3r extends Instruction
{
	xs1bInstruction_ashr_l3r(int opcode, long pc)
	{
		// Long three-register form with numBytes 4; unlike the l2rus form, the third operand is a
		// register and prints as r%d.
		super(XeLoader.Architecture.XS1B, Mnemonics.ASHR, "ashr (l3r)", opcode, pc, 4, false, false, 1, false, false);		
	}

	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			return decode3OpDst(getOpcode());
		}
		if(opName.equals("op2"))
		{
			return decode3OpSrc1(getOpcode());
		}
		if(opName.equals("op3"))
		{
			return decode3OpSrc2(getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		// ashr r1, r2, r3
		return String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
	
	
}
