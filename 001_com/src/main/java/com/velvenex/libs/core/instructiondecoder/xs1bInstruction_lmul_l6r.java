/*
 * Decodes the XS1B "lmul (l6r)" word into six register numbers. op1–op3 come from the shared
 * three-operand decoders and op4–op6 from the six-operand decoders. getOperandField returns them
 * by name, while getOperandString prints all six in a different order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_lmul_l6r extends Instruction {
		
	xs1bInstruction_lmul_l6r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LMUL, "lmul (l6r)", opcode, addr, 4, false, false, 1, false, false);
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
				return decode6OpDst2(opcode);
			}
		
			if (name.equals("op5")) {
				return decode6OpSrc3(opcode);
			}
		
			if (name.equals("op6")) {
				return decode6OpSrc4(opcode);
			}
		
		// Names outside op1–op6 fail the assertion when enabled and otherwise return 0.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		// The printed order is op1, op4, op2, op3, op5, op6, so the second register shown is op4
		// (decode6OpDst2), not op2. Example: fields 1..6 print as "r1, r4, r2, r3, r5, r6".
		return String.format("r%d, r%d, r%d, r%d, r%d, r%d",
			decode3OpDst(opcode),
			
			decode6OpDst2(opcode),
			
			decode3OpSrc1(opcode),
			
			decode3OpSrc2(opcode),
			
			decode6OpSrc3(opcode),
			
			decode6OpSrc4(opcode)
			
				);
	}
}
