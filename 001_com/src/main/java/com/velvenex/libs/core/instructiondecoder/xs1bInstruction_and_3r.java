/*
 * XS1B two-byte three-register and. op1, op2 and op3 read the destination field and the two source
 * fields, and the text form prints all three as registers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_and_3r extends Instruction
{
	xs1bInstruction_and_3r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.AND, "and (3r)", opcode, pc, 2, false, false, 1, false, false);		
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
		// Any other name trips the assertion when assertions are enabled, and otherwise yields 0.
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
		// and r1, r2, r3
		return String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
	}
	
	
}
