/*
 * Decodes the "ldw (ru6)" LDWDP form, whose constructor passes 2 where lru6 passes 4. The register
 * comes from getBits(22, 4) and the offset from getBits(16, 6), and both calls are reused
 * unchanged for op1, op2 and the printed text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwdp_ru6 extends Instruction {
		
	xs1bInstruction_ldwdp_ru6(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWDP, "ldw (ru6)", opcode, addr, 2, true, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBits(22L, 4L, opcode);
			}
		
			if (name.equals("op2")) {
				return getBits(16L, 6L, opcode);
			}
		
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		// Example: fields op1 = 3 and op2 = 10 print as "r3, dp[0xa]".
		return String.format("r%d, dp[0x%x]",
			getBits(22L, 4L, opcode),
			
			getBits(16L, 6L, opcode)
			
				);
	}
}
