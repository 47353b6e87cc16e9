package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//0000-+--
//10100000
//BBBB
//BBBB
//iiii
//iiii
//ORM_ID:	bl_l2r_bl14
//Ins_add:	bl
//	{ offset}
//	{ lrel10 }
//	{ 22 }
//	{ 10}
//
class xs1bInstruction_blrf_u10 extends Instruction
{
	xs1bInstruction_blrf_u10(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BLRF, "bl (u10)", opcode, pc, 2, false, false, 1, true, true);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			// The field is unsigned, 0 to 0x3ff, and op1 matches the printed offset exactly.
			return getBits(16, 10, getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		long opval = getBits(16, 10, opcode);
		// Note: For bl, this seems to print +off, hence no '-'
		return String.format("0x%x", opval);
	}
	
	
}
