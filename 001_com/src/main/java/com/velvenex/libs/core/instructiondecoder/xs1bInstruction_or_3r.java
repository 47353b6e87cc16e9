/*
 * Decodes "or (3r)" into three registers via decode3OpDst, decode3OpSrc1 and decode3OpSrc2.
 * getOperandField returns them as op1–op3, and getOperandString prints them in that same order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_or_3r extends Instruction {
		
	xs1bInstruction_or_3r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.OR, "or (3r)", opcode, addr, 2, false, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return decode3OpDst(opcode);
			}
		
			if (name.equals("op2")) {
				return decode3OpSrc1(opcode);
			}
		
			if (name.equals("op3")) {
				return decode3OpSrc2(opcode);
			}
		
		// Names outside op1–op3 fail the assertion when enabled; otherwise 0 is returned, the same
		// as register 0.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("r%d, r%d, r%d",
			decode3OpDst(opcode),
			
			decode3OpSrc1(opcode),
			
			decode3OpSrc2(opcode)
			
				);
	}
}
