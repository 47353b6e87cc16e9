/*
 * Decodes an XS1B "ldw (lu10)" word held by the Instruction base. Its only operand, op1, is read
 * with the same getBitsHL(16, 10, 0, 10) call in both methods, so the value returned and the
 * printed cp offset always match.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwcpl_lu10 extends Instruction {
		
	xs1bInstruction_ldwcpl_lu10(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWCPL, "ldw (lu10)", opcode, addr, 4, true, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBitsHL(16L, 10L, 0L, 10L, opcode);
			}
		
		// Any name other than op1 throws AssertionError when assertions are enabled; otherwise the
		// method returns 0.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("r11, cp[0x%x]",
			getBitsHL(16L, 10L, 0L, 10L, opcode)
			
				);
	}
}
