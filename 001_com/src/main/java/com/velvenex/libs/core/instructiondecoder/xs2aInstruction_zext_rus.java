/*
 * Describes the two-byte XS2A zext instruction in its rus encoding. The second field is printed as
 * an immediate rather than a register. getOperandField returns that field raw, but
 * getOperandString first passes it through reverseMap.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_zext_rus extends Instruction
{

	xs2aInstruction_zext_rus(int anOpcode, long aBaseAddr)
	{
		super(XeLoader.Architecture.XS2A, Mnemonics.ZEXT, "zext (rus)", anOpcode, aBaseAddr, 2, false, false, 1, false, false);

	}

	@Override
	public long getOperandField(String operandName)
	{
		if (operandName.equals("op1"))
			return decode2OpSrcDst(this.getOpcode());
		if (operandName.equals("op2"))
			return decode2OpSrc(this.getOpcode());

		assert (false);
		return 0;
	}

	@Override
	public String getOperandString()
	{
		int opcode = this.getOpcode();
		int[][] tokenRange = new int[][] {
				{ 32, 32 }, { 1, 8 }, { 16, 16 }, { 24, 24 }, { 32, 32 } };

		int[][] tokenMapsTo = new int[][] {
				{ 0, 0 }, { 1, 8 }, { 9, 9 }, { 10, 10 }, { 11, 11 } };

		int intermediate;
		int result;

		// reverseMap receives the raw source field, the pair count 5 and the two tables. The hex
		// value it returns is printed, not the raw field.
		intermediate = decode2OpSrc(opcode);
		result = reverseMap(intermediate, 5, tokenRange, tokenMapsTo);

		return (String.format("r%d, 0x%x", decode2OpSrcDst(opcode), result));
	}

}
