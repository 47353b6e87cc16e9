package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//0010000S
//00001001
//DDDD
//SSSS
//ORM_ID:	add_3r_add14
//Ins_add:	add
//	{ dest , source }
//	{ r1, r2, r3 }
//	{ 21, 17, 13 }
//	{ 4, 4, 4 }
//
class xs1bInstruction_add_3r extends Instruction
{
	xs1bInstruction_add_3r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.ADD, "add (3r)", opcode, pc, 2, false, false, 1, false, false);		
	}

	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			// op1 to op3 follow the order of the assembly text: destination first, then the two
			// sources.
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
		// With assertions disabled, an unrecognised operand name returns 0 instead of failing.
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		// add r1, r2, r3
		return String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
	
	
}
