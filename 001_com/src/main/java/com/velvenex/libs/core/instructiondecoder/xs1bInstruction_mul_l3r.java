/*
 * Decodes "mul (l3r)" into three registers from the shared three-operand decoders and prints them
 * in op1–op3 order. The constructor passes 4 where the 3r forms such as lss pass 2.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_mul_l3r extends Instruction {
		
	xs1bInstruction_mul_l3r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.MUL, "mul (l3r)", opcode, addr, 4, false, false, 1, false, false);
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
		
		// Names outside op1–op3 throw AssertionError under -ea and return 0 otherwise.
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
