/*
 * Decodes the 4-byte lru6 stw-to-dp instruction into a register and a dp offset assembled by
 * getBitsHL.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - stw (lru6)
 *  Store word to DP
 */
class xs1bInstruction_stwdp_lru6 extends Instruction{

	xs1bInstruction_stwdp_lru6(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.STWDP, "stw (lru6)",
				machineCode, addr, 4, //4 bytes
				true,
				false, 
				1,
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// op1 reads getBits(6, 4) rather than the (22, 4) that the ru6 form uses, and op2 uses the
    	// two-part getBitsHL field; other names assert and otherwise return 0.
    	if(field_str.equals("op1"))
    			return this.getBits(6,4,machineCode);
    	else if(field_str.equals("op2"))
    			return this.getBitsHL(16, 10, 0, 6, machineCode);

    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// A register of 2 and an offset of 100 print "r2, dp[0x64]".
    	ret = String.format("r%d, dp[0x%x]",
    			this.getBits(6,4,machineCode),
    			this.getBitsHL(16, 10, 0, 6, machineCode));
    	return ret;
    }   

}
