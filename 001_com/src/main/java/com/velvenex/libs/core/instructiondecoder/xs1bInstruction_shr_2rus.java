/*
 * Decodes the 2-byte 2rus shr instruction into two registers and a shift immediate, the last
 * passed through reverseMap and printed in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - shr (2rus)
 *  32-bit right shift on the contents
 *
 */
class xs1bInstruction_shr_2rus extends Instruction{

	xs1bInstruction_shr_2rus(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SHR, "shr (2rus)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1,
				false, false);
	}

	public long getOperandField(String field_str){
		int machineCode = this.getOpcode();
		// op3 returns the raw Src2 field, not the value reverseMap produces for display; names
		// other than op1 to op3 assert and otherwise return 0.
		if(field_str.equals("op1"))
				return this.decode3OpDst(machineCode);
		else if(field_str.equals("op2"))
				return this.decode3OpSrc1(machineCode);
		else if(field_str.equals("op3"))
				return this.decode3OpSrc2(machineCode);
		else 
			assert(false);

		return 0;
	}

	public String getOperandString(){
		String ret = "";
		int machineCode = this.getOpcode();

		// These tables equal those in the shl and sext rus classes row for row: input 32 pairs
		// with 0, 1 to 8 with 1 to 8, 16 with 9, 24 with 10 and 32 with 11.
		int[][] inputVals = {{32,32}, 
				             {1,8}, 
						     {16,16}, 
						     {24,24},
						     {32,32}};
		
		int[][] mappedVals = {{0,0},
							  {1,8},
							  {9,9},
							  {10,10},
							  {11,11}};
		
		// Dst and Src1 print unchanged as registers, so fields 3 and 4 start the text with "r3,
		// r4, ".
		ret = String.format("r%d, r%d, 0x%x",
				this.decode3OpDst(machineCode),
				this.decode3OpSrc1(machineCode),
				this.reverseMap(this.decode3OpSrc2(machineCode), 5, inputVals, mappedVals));
		
		return ret;
	}
}
