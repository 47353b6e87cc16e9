/*
 * Decodes the "ldw (u10)" form of the LDWCPL mnemonic. Here op1 is read with a plain getBits(16,
 * 10) call and printed as r11, cp[0x…]. The constructor passes 2 where the lu10 form passes 4.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldwcpl_u10 extends Instruction {
		
	xs1bInstruction_ldwcpl_u10(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.LDWCPL, "ldw (u10)", opcode, addr, 2, true ,false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return getBits(16L, 10L, opcode);
			}
		
		// Names other than op1 fail the assertion under -ea and return 0 when assertions are off.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		return String.format("r11, cp[0x%x]",
			getBits(16L, 10L, opcode)
			
				);
	}
}
