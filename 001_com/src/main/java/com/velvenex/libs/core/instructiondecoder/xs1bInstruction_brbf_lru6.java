/*
 * XS1B four-byte bf with a register in the getBits(6, 4, ...) field and an offset built by
 * getBitsHL(16, 10, 0, 6, ...). op1 and op2 return these raw values.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_brbf_lru6 extends Instruction
{
	xs1bInstruction_brbf_lru6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BRBF, "bf (lru6)", opcode, pc, 4, false, false, 1, true, false);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			return getBits(6, 4, getOpcode());
		}
		if(opName.equals("op2"))
		{
			return getBitsHL(16, 10, 0, 6, getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		long op1val = getBits(6, 4, opcode);
		long op2val = getBitsHL(16, 10, 0, 6, opcode);
		// The offset is extracted unsigned and the minus is added only in the text, so register 3
		// with offset 16 prints r3, -0x10.
		return String.format("r%d, -0x%x", op1val, op2val);
	}
	
}
