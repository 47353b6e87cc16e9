/*
 * XS1B four-byte bla through cp, whose single operand is built by getBitsHL(16, 10, 0, 10, ...);
 * op1 and the text form share that value.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_blacp_lu10 extends Instruction
{
	xs1bInstruction_blacp_lu10(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BLACP, "bla (lu10)", opcode, pc, 4, true, false, 1, true, true);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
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
		// Shown in hex inside cp[...], so a value of 26 prints cp[0x1a].
		long opval = getBitsHL(16, 10, 0, 10, opcode);
		// bla cp [lu10]
		return String.format("cp[0x%x]", opval);
	}
	
}
