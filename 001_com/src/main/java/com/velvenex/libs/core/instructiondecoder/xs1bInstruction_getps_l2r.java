/*
 * Decodes the four-byte GETPS instruction in l2r form, displayed as "get (l2r)". The second field
 * is printed as ps[rN] instead of the res[rN] used by getd and getn.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_getps_l2r extends Instruction
{
	xs1bInstruction_getps_l2r(int opcode, long pc)
	{
		super(XeLoader.Architecture.XS1B, Mnemonics.GETPS, "get (l2r)", opcode, pc, 4, false, false, 1, false, false);
	}

	public long getOperandField(String operand)
	{
		if (operand.equals("op1"))
			return decode2OpSrcDst(getOpcode());
		else if (operand.equals("op2"))
			return decode2OpSrc(getOpcode());
		else assert(false);
		// Names other than op1 and op2 fail the assertion, or return 0 when assertions are off.
		return 0;
	}

	public String getOperandString()
	{
		int opcode = getOpcode();
		// If the decoders return 0 and 4, the output is r0, ps[r4].
		return String.format("r%d, ps[r%d]",
		                     decode2OpSrcDst(opcode),
		                     decode2OpSrc(opcode));
	}
}
