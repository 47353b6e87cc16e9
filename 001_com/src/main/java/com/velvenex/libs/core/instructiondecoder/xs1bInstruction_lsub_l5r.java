/*
 * Decodes "lsub (l5r)" into five registers. op1–op3 come from the three-operand decoders, op4 from
 * decode5OpSrcDst2 and op5 from decode5OpSrc3. getOperandField numbers them in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_lsub_l5r extends Instruction {
		
	xs1bInstruction_lsub_l5r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LSUB, "lsub (l5r)", opcode, addr, 4, false, false, 1, false, false);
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
		
			if (name.equals("op4")) {
				return decode5OpSrcDst2(opcode);
			}
		
			if (name.equals("op5")) {
				return decode5OpSrc3(opcode);
			}
		
		// Names outside op1–op5 fail the assertion when enabled and return 0 otherwise.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		// Printing puts op4 first, then op1, op2, op3 and op5. Example: fields op1..op5 = 0, 1, 2,
		// 3, 4 print as "r3, r0, r1, r2, r4".
		return String.format("r%d, r%d, r%d, r%d, r%d",
			decode5OpSrcDst2(opcode),
			
			decode3OpDst(opcode),
			
			decode3OpSrc1(opcode),
			
			decode3OpSrc2(opcode),
			
			decode5OpSrc3(opcode)
			
				);
	}
}
