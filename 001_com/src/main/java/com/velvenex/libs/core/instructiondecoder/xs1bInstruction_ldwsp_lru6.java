/*
 * Decodes the XS1B "ldw (lru6)" LDWSP form with the same field layout as the lru6 LDWDP form. op1
 * comes from getBits(6, 4) and op2 from getBitsHL(16, 10, 0, 6), and the offset is printed against
 * sp instead of dp.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwsp_lru6 extends Instruction {
		
	xs1bInstruction_ldwsp_lru6(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWSP, "ldw (lru6)", opcode, addr, 4, true, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBits(6L, 4L, opcode);
			}
		
			if (name.equals("op2")) {
				return getBitsHL(16L, 10L, 0L, 6L, opcode);
			}
		
		// Unrecognised names throw AssertionError with assertions on, else return 0.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("r%d, sp[0x%x]",
			getBits(6L, 4L, opcode),
			
			getBitsHL(16L, 10L, 0L, 6L, opcode)
			
				);
	}
}
