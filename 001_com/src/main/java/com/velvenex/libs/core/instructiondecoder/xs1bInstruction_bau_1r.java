/*
 * XS1B two-byte bau with one register operand, taken from the field that getBits(16, 4, ...)
 * selects; op1 and the text form both read that same field.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_bau_1r extends Instruction
{
	xs1bInstruction_bau_1r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.BAU, "bau (1r)", opcode, pc, 2, false, false, 1, true, false);		
	}
	
	@Override
	public long getOperandField(String opName)
	{
		if(opName.equals("op1"))
		{
			return getBits(16, 4, getOpcode());
		}
		// Should not get here
		assert(false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = getOpcode();
		// Printed as r followed by the field value, so 5 gives r5.
		long opval = getBits(16, 4, opcode);
		// bau r1
		return String.format("r%d", opval);
	}
	

}
