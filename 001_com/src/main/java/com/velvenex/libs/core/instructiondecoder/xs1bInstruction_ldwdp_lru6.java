/*
 * Decodes the XS1B "ldw (lru6)" LDWDP form. op1 is a register number from getBits(6, 4) and op2 an
 * offset from getBitsHL(16, 10, 0, 6). getOperandString repeats both calls and prints them as
 * r<op1>, dp[0x<op2>].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwdp_lru6 extends Instruction {
		
	xs1bInstruction_ldwdp_lru6(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWDP, "ldw (lru6)", opcode, addr, 4, true, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBits(6L, 4L, opcode);
			}
		
			if (name.equals("op2")) {
				return getBitsHL(16L, 10L, 0L, 6L, opcode);
			}
		
		// Only op1 and op2 are recognised; anything else asserts, or yields 0 with assertions
		// disabled.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("r%d, dp[0x%x]",
			getBits(6L, 4L, opcode),
			
			getBitsHL(16L, 10L, 0L, 6L, opcode)
			
				);
	}
}
