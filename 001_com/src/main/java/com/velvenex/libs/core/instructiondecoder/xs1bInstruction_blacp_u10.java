/*
 * Two-byte counterpart of the lu10 bla cp form. Its operand is the single field getBits(16, 10,
 * ...) rather than a value built by getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_blacp_u10 extends Instruction
{
	xs1bInstruction_blacp_u10(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BLACP, "bla (u10)", opcode, pc, 2, true, false, 1, true, true);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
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
		// Printed in hex inside cp[...], so 26 becomes cp[0x1a].
		long opval = getBits(16, 10, opcode);
		// bla cp [u10]
		return String.format("cp[0x%x]", opval);
	}
	

}
