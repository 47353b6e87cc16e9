/*
 * Decodes the 4-byte lu6 form of setsr, whose single immediate is assembled by getBitsHL from two
 * field specifications and shown in hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - setsr (lu6)
 *  Set specified bits in SR
 *
 */
class xs1bInstruction_setsr_lu6 extends Instruction{

	xs1bInstruction_setsr_lu6(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SETSR, "setsr (lu6)",
				machineCode, addr, 4, //4 bytes
				false,
				false, 
				1, //1 operands
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// Unknown field names fall through to assert(false) and, with assertions disabled, to
    	// return 0.
    	if(field_str.equals("op1"))
    			return this.getBitsHL(16, 10, 0, 6, machineCode);
    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// Uses the same getBitsHL(16, 10, 0, 6) arguments as op1, so an immediate of 42 prints as
    	// "0x2a".
    	ret = String.format("0x%x", 
    			this.getBitsHL(16, 10, 0, 6, machineCode));

    	return ret;
    }   

}
