/*
 * Decodes the 2-byte u6 form of setsr, reading its immediate from one getBits field instead of the
 * two-part field the lu6 form uses.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - setsr (u6)
 *  Set specified bits in SR
 *
 */
class xs1bInstruction_setsr_u6 extends Instruction{

	xs1bInstruction_setsr_u6(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SETSR, "setsr (u6)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1, //1 operands
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// Only "op1" returns a value; other names assert and otherwise yield 0.
    	if(field_str.equals("op1"))
    			return this.getBits(16, 6, machineCode);
    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// An immediate of 5 prints as "0x5", and the text carries no register.
    	ret = String.format("0x%x", 
    			this.getBits(16, 6, machineCode));

    	return ret;
    }   

}
