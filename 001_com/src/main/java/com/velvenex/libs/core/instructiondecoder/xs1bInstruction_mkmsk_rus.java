/*
 * Decodes "mkmsk (rus)", where op1 is a register from decode2OpSrcDst and op2 is the decode2OpSrc
 * field. getOperandField returns op2 as the raw field, while getOperandString prints it only after
 * mapping.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_mkmsk_rus extends Instruction {
		
	xs1bInstruction_mkmsk_rus(int opcode, long addr)
	{		
		super(XeLoader.Architecture.XS1B, Mnemonics.MKMSK, "mkmsk (rus)", opcode, addr, 2, false, false, 1, false, false);
	}
	
	
	public long getOperandField(String name) {
		int opcode = getOpcode();
		
			if (name.equals("op1")) {
				return decode2OpSrcDst(opcode);
			}
		
			if (name.equals("op2")) {
				return decode2OpSrc(opcode);
			}
		
		// Names other than op1 and op2 fail the assertion when enabled and return 0 otherwise.
		assert(false);
		
		return 0L;
	}
	
	
	public String getOperandString() {
		int opcode = getOpcode();
		
		// The second value goes through reverseMap with 5 and two five-row tables before %x
		// formatting, so the printed number need not equal getOperandField("op2").
		return String.format("r%d, 0x%x",
			decode2OpSrcDst(opcode),
			
			reverseMap(decode2OpSrc(opcode), 5, new int[][] {{32,32},{1,8},{16,16},{24,24},{32,32}}, new int[][] {{0,0},{1,8},{9,9},{10,10},{11,11}})
				);
	}
}
