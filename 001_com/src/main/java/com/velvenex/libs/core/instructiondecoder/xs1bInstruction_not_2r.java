/*
 * Decodes "not (2r)" into two registers, op1 from decode2OpSrcDst and op2 from decode2OpSrc. They
 * are printed in that order as "r<op1>, r<op2>".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_not_2r extends Instruction {
		
	xs1bInstruction_not_2r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.NOT, "not (2r)", opcode, addr, 2, false, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return decode2OpSrcDst(opcode);
			}
		
			if (name.equals("op2")) {
				return decode2OpSrc(opcode);
			}
		
		// Names other than op1 and op2 throw AssertionError under -ea and return 0 otherwise.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("r%d, r%d",
			decode2OpSrcDst(opcode),
			
			decode2OpSrc(opcode)
			
				);
	}
}
