/*
 * Decodes "msync (1r)", whose only operand, op1, is a register from getBits(16, 4) shown as
 * res[r<op1>]. It uses the same field and text layout as mjoin and passes the same constructor
 * flags.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_msync_1r extends Instruction {
		
	xs1bInstruction_msync_1r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.MSYNC, "msync (1r)", opcode, addr, 2, false, true, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBits(16L, 4L, opcode);
			}
		
		// Names other than op1 throw AssertionError with assertions on, else return 0.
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
