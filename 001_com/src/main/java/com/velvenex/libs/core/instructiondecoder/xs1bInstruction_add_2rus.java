package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//1010000S
//00001001
//DDDD
//SSSS
//ORM_ID:	add_2rus_add14
//Ins_add:	add
//	{ dest , source }
//	{ r1, r2, immu }
//	{ 21, 17, 12 }
//	{ 4, 4, 5 }
//
class xs1bInstruction_add_2rus extends Instruction
{
	xs1bInstruction_add_2rus(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.ADD, "add (2rus)", opcode, pc, 2, false, false, 1, false, false);		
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
		// With assertions disabled, an unrecognised operand name quietly returns 0.
		return 0;
	}

	@Override
	public String getOperandString()
	{
		// The third field is an immediate here, so it prints as hex while the first two print as
		// register numbers.
		int opcode = getOpcode();
		// add r1, r2, [src2]
		return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
	
	
}
