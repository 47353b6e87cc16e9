/*
 * Decodes "maccs (l4r)" into four registers. Three come from the shared three-operand decoders,
 * and op4 is read directly with getBits(0, 4) rather than through a decode helper.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_maccs_l4r extends Instruction {
		
	xs1bInstruction_maccs_l4r(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.MACCS, "maccs (l4r)", opcode, addr, 4, false, false, 1, false, false);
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
				return getBits(0L, 4L, opcode);
			}
		
		// Names outside op1–op4 throw AssertionError with assertions on, else return 0.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		// op4 is printed second, so fields op1..op4 = 1, 2, 3, 4 print as "r1, r4, r2, r3".
		return String.format("r%d, r%d, r%d, r%d",
			decode3OpDst(opcode),
			
			getBits(0L, 4L, opcode),
			
			decode3OpSrc1(opcode),
			
			decode3OpSrc2(opcode)
			
				);
	}
}
