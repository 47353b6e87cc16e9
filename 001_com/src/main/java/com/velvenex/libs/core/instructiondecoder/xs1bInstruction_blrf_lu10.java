package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//0000-+--
//11100000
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
class xs1bInstruction_blrf_lu10 extends Instruction
{
	xs1bInstruction_blrf_lu10(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BLRF, "bl (lu10)", opcode, pc, 4, false, false, 1, true, true);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			// Forward form: op1 and the printed offset are the same unsigned value, with no sign
			// applied anywhere.
			return getBitsHL(16, 10, 0, 10, getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		long opval = getBitsHL(16, 10, 0, 10, opcode);
		// Note: For bl, this seems to print +off, hence no '-'
		return String.format("0x%x", opval);
	}
}
