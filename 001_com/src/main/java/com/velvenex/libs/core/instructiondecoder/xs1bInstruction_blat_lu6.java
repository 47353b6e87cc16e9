/*
 * XS1B four-byte blat whose single immediate comes from getBitsHL(16, 10, 0, 6, ...), used by both
 * op1 and the text form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_blat_lu6 extends Instruction
{
	xs1bInstruction_blat_lu6(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BLAT, "blat (lu6)", opcode, pc, 4, true, false, 1, true, true);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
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
		long opval = getBitsHL(16, 10, 0, 6, opcode);
		// Printed as bare hex with no register or cp prefix, for example 0x3f for 63.
		return String.format("0x%x", opval);
	}
}
