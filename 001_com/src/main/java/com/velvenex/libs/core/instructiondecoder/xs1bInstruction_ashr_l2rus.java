/*
 * XS1B four-byte ashr with two registers and an immediate. getOperandField returns the raw third
 * field, but getOperandString first passes that field through reverseMap and then prints the
 * result in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

//01101000
//0000B000
//DDDD
//SSSS
//iiii
//iiii
//ORM_ID:	ashr_l2rus_ashr14
//Ins_add:	ashr
//	{ dest, source }
//	{ r1, r2, immu }
//	{ 16, 12, 6 }
//	{ 4, 4, 8 }
//
class xs1bInstruction_ashr_l2rus extends Instruction
{
	xs1bInstruction_ashr_l2rus(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.ASHR, "ashr (l2rus)", opcode, pc, 4, false, false, 1, false, false);		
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

		// Rows of range and map pair up by index. Each table has five rows, which matches the
		// count 5 given to reverseMap, so a row must be added to or removed from both tables
		// together.
		final int range[][] = {
				{32, 32}, {1, 8}, {16,16}, {24,24}, {32, 32}
		};
		
		final int map[][] = {
				{0, 0},{1, 8},{9,9},{10,10},{11,11}
		};

		// ashr r1, r2, [src2]
		return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode),
				reverseMap(decode3OpSrc2(opcode), 5, range, map));
	}
	
	
}
