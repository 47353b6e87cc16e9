/*
 * XS1B two-byte bf with a register in the getBits(22, 4, ...) field and an offset in the
 * getBits(16, 6, ...) field. op1 and op2 return them raw.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_brbf_ru6 extends Instruction
{
	xs1bInstruction_brbf_ru6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BRBF, "bf (ru6)", opcode, pc, 2, false, false, 1, true, false);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			return getBits(22, 4, getOpcode());
		}
		if(opName.equals("op2"))
		{
			return getBits(16, 6, getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		long op1val = getBits(22, 4, opcode);
		long op2val = getBits(16, 6, opcode);
		// The minus is added only in the printed text, so register 2 with offset 5 gives r2, -0x5.
		return String.format("r%d, -0x%x", op1val, op2val);
	}
	
}
