/*
 * Operand-less instruction: every operand field reads 0 and the operand text is empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

public class NullInstruction extends Instruction
{
	public NullInstruction(XeLoader.Architecture arch, String nmenonic, int opcode, long pc, int numBytes, boolean isFNop)
	{
		// Classed as FNOP when isFNop is set and as UNKNOWN otherwise; the nmenonic string is
		// passed on unchanged.
		super(arch, (isFNop) ? Mnemonics.FNOP : Mnemonics.UNKNOWN, nmenonic, opcode, pc, numBytes, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String opName)
	{
		return 0; 
	}

	@Override
	public String getOperandString()
	{
		return "";
	}

}
