/*
 * Decodes the 2-byte ru6 stw-to-dp instruction into a register and a short dp offset, each read by
 * one getBits call.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - stw (ru6)
 *  Store word to DP
 */
class xs1bInstruction_stwdp_ru6 extends Instruction{

	xs1bInstruction_stwdp_ru6(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.STWDP,"stw (ru6)",
				machineCode, addr, 2, //2 bytes
				true,
				false, 
				1,
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// op1 is getBits(22, 4) and op2 is getBits(16, 6); any other name asserts and otherwise
    	// returns 0.
    	if(field_str.equals("op1"))
    			return this.getBits(22,4,machineCode);
    	else if(field_str.equals("op2"))
    			return this.getBits(16, 6, machineCode);

    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// Uses the same extracts as op1 and op2, so register 3 with offset 8 prints "r3, dp[0x8]".
    	ret = String.format("r%d, dp[0x%x]",
    			this.getBits(22,4,machineCode),
    			this.getBits(16, 6, machineCode));
    	return ret;
    }   

}
