/*
 * Decodes the 2-byte rus sext instruction into a register and an encoded immediate, passing the
 * immediate through reverseMap with two paired tables before printing it in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - sext (rus)
 *  Sign extend,  (rus) version
 *
 */
class xs1bInstruction_sext_rus extends Instruction{

	xs1bInstruction_sext_rus(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SEXT, "sext (rus)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1,
				false, false);
	}

	public long getOperandField(String field_str){
		int machineCode = this.getOpcode();
		// op2 returns the raw Src field, so callers of getOperandField see the encoded value
		// rather than what getOperandString prints.
		if(field_str.equals("op1"))
				return this.decode2OpSrcDst(machineCode);
		else if(field_str.equals("op2"))
				return this.decode2OpSrc(machineCode);
		else 
			assert(false);
				
		return 0;
	}

	public String getOperandString(){
		String ret = "";
		int machineCode = this.getOpcode();

		// Rows pair with mappedVals by index: input 32 with 0, the range 1 to 8 with 1 to 8, 16
		// with 9, 24 with 10 and 32 again with 11; both tables have five rows, and 5 is passed to
		// reverseMap alongside them.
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

		ret = String.format("r%d, 0x%x",
				this.decode2OpSrcDst(machineCode),
				this.reverseMap(this.decode2OpSrc(machineCode), 5, inputVals, mappedVals));
		
		return ret;
	}
}
