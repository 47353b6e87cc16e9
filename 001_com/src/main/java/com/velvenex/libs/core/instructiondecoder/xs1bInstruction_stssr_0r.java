/*
 * Decodes the 2-byte operandless stssr instruction, printing the fixed text "ssr, sp[2]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - stssr (0r)
 *  Store word to previous stack frame
 *  
 */
class xs1bInstruction_stssr_0r extends Instruction{

	xs1bInstruction_stssr_0r(int machineCode, long addr){
		// The mnemonic is STSSR while the display name is the shared "stw (0r)" text.
		super(XeLoader.Architecture.XS1B, Mnemonics.STSSR, "stw (0r)",
				machineCode, addr, 2, //2 bytes
				true,
				false, 
				1,
				false, false);
	}

    public long getOperandField(String field_str){
    	// There are no operand fields, so any name asserts and then 0 is returned.
    	assert(false);
    	return 0;
    }
    
    public String getOperandString(){
    	String ret = "";
    	// The slot is fixed at 2; stspc, stsed and stet use 1, 3 and 4.
    	ret = String.format("ssr, sp[2]");
    	return ret;
    }   

}
