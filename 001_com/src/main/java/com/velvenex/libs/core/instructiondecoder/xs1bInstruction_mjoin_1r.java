/*
 * Decodes "mjoin (1r)", whose only operand, op1, is a register from getBits(16, 4) printed inside
 * res[...]. The constructor's second boolean is true here, as in the other res[...] forms shown,
 * while the arithmetic forms pass false.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_mjoin_1r extends Instruction {
		
	xs1bInstruction_mjoin_1r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.MJOIN, "mjoin (1r)", opcode, addr, 2, false, true, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBits(16L, 4L, opcode);
			}
		
		// Names other than op1 assert, or return 0 with assertions off.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("res[r%d]",
			getBits(16L, 4L, opcode)
			
				);
	}
}
