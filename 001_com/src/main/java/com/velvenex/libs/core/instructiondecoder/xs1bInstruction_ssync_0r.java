/*
 * Decodes the 2-byte operandless ssync instruction, which passes true as its second constructor
 * flag where the other classes alongside it pass false.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - ssync (0r)
 *  Stream sync
 *
 */
class xs1bInstruction_ssync_0r extends Instruction{

	xs1bInstruction_ssync_0r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SSYNC, "ssync (0r)",
				machineCode, addr, 2, //2 bytes
				false,
				true, 
				1,
				false, false);
	}

    public long getOperandField(String field_str){
    	// No field exists, so every name asserts and, with assertions disabled, returns 0.
    	assert(false);
    	return 0;
    }
    
    public String getOperandString(){
    	String ret = "";
    	// Formatting an empty pattern gives the empty string, so the operand text is empty.
    	ret = String.format("");
    	return ret;
    }   

}
