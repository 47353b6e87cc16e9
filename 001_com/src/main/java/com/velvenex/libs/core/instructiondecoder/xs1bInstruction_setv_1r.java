/*
 * Decodes the 2-byte 1r setv instruction, whose one register operand is read from the opcode and
 * printed next to a fixed r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - setv (1r)
 *  Set vector base
 *
 */
class xs1bInstruction_setv_1r extends Instruction{

	xs1bInstruction_setv_1r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SETV, "setv (1r)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1, //1 operands
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// Only "op1" is decoded; any other name asserts and otherwise returns 0.
    	if(field_str.equals("op1"))
    			return this.getBits(16, 4, machineCode);
    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// r11 is literal text, not read from the opcode, so a field value of 7 yields "res[r7],
    	// r11".
    	ret = String.format("res[r%d], r11",
    			this.getBits(16, 4, machineCode));

    	return ret;
    }   

}
