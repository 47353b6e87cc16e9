/*
 * Decodes the 2-byte 2rus stw instruction into a data register, a base register and an index
 * immediate printed in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - stw (2rus)
 *  Store word to specified index (2rus)
 *  
 */
class xs1bInstruction_stw_2rus extends Instruction{

	xs1bInstruction_stw_2rus(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.STW,"stw (2rus)",
				machineCode, addr, 2, //2 bytes
				true,
				false, 
				1,
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

		// op3 returns the raw Src2 field, the same value printed as the index; unknown names
		// assert and otherwise return 0.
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
    	// Unlike the shift 2rus classes, Src2 skips reverseMap and prints directly, so fields 1, 2
    	// and 12 give "r1, r2[0xc]".
    	ret = String.format("r%d, r%d[0x%x]",
    			this.decode3OpDst(machineCode),
    			this.decode3OpSrc1(machineCode),
    			this.decode3OpSrc2(machineCode));
    	return ret;
    }   

}
