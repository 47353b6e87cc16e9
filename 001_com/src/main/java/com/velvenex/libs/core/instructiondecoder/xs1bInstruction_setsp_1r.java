/*
 * Decodes the 2-byte XS1B setsp instruction, reading its single register operand from the opcode
 * and rendering it as "sp, rN".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - setsp (1r)
 *  Set stack point
 *
 */
class xs1bInstruction_setsp_1r extends Instruction{

	xs1bInstruction_setsp_1r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SETSP, "set (1r)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1, //1 operands
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// Only "op1" is known; any other name reaches assert(false), which throws only when
    	// assertions are enabled, and otherwise falls through to return 0.
    	if(field_str.equals("op1"))
    			return this.getBits(16, 4, machineCode);
    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// The register comes from the same getBits(16, 4) field as op1, so a field value of 3
    	// prints "sp, r3".
    	ret = String.format("sp, r%d",
    			this.getBits(16, 4, machineCode));

    	return ret;
    }   

}
