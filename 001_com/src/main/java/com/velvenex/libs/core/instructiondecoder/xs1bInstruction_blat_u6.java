/*
 * XS1B two-byte blat whose single immediate is the getBits(16, 6, ...) field, read by both op1 and
 * the text form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_blat_u6 extends Instruction
{
	xs1bInstruction_blat_u6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BLAT, "blat (u6)", opcode, pc, 2, true, false, 1, true, true);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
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
		long opval = getBits(16, 6, opcode);
		// Bare hex with no prefix, so 10 prints as 0xa.
		return String.format("0x%x", opval);
	}
}
