/*
 * Decodes "out (r2r)" into two registers. Unlike neg, not and mkmsk, op1 here is the decode2OpSrc
 * field and op2 the decode2OpSrcDst field.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_out_r2r extends Instruction {
		
	xs1bInstruction_out_r2r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.OUT, "out (r2r)", opcode, addr, 2, false, true, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return decode2OpSrc(opcode);
			}
		
			if (name.equals("op2")) {
				return decode2OpSrcDst(opcode);
			}
		
		// Names other than op1 and op2 throw AssertionError with assertions on, else return 0.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		// op1 is printed inside res[...] and op2 after it. Example: op1 = 2 and op2 = 7 print as
		// "res[r2], r7".
		return String.format("res[r%d], r%d",
			decode2OpSrc(opcode),
			
			decode2OpSrcDst(opcode)
			
				);
	}
}
