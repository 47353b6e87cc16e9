/*
 * Decodes the 4-byte lr2r settw instruction, taking a resource register and a value register from
 * the opcode through the two-operand decode helpers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - settw (lr2r)
 *  Set dest resource timer value
 *
 */
class xs1bInstruction_settw_lr2r extends Instruction{

	xs1bInstruction_settw_lr2r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SETTW, "settw (lr2r)",
				machineCode, addr, 4, //4 bytes
				false,
				false, 
				1, //1 operands
				false, false);
	}

    public long getOperandField(String field_str){
    	int machineCode = this.getOpcode();

    	// op1 is the decode2OpSrc register and op2 the decode2OpSrcDst register, matching their
    	// left-to-right order in getOperandString; other names assert and otherwise return 0.
    	if(field_str.equals("op1"))
    			return this.decode2OpSrc(machineCode);
    	else if(field_str.equals("op2"))
    			return this.decode2OpSrcDst(machineCode);
    	else 
    		assert(false);
    			
    	return 0;
   }
    
    public String getOperandString(){
    	String ret = "";
    	int machineCode = this.getOpcode();

    	// With decode2OpSrc giving 2 and decode2OpSrcDst giving 5, the text is "res[r2], r5".
    	ret = String.format("res[r%d], r%d",
    			this.decode2OpSrc(machineCode),
    			this.decode2OpSrcDst(machineCode));

    	return ret;
    }   

}
