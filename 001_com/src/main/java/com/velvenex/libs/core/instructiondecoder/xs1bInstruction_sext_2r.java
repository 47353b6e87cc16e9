/*
 * Decodes the 2-byte 2r sext instruction into two registers using the two-operand decode helpers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - sext (2r)
 *  Sign extend
 *
 */
class xs1bInstruction_sext_2r extends Instruction{

	xs1bInstruction_sext_2r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SEXT, "sext (2r)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1,
				false, false);
	}

	public long getOperandField(String field_str){
		int machineCode = this.getOpcode();
		// Here op1 is the decode2OpSrcDst register and op2 the decode2OpSrc register, the reverse
		// of the settw lr2r class; other names assert and otherwise return 0.
		if(field_str.equals("op1"))
				return this.decode2OpSrcDst(machineCode);
		else if(field_str.equals("op2"))
				return this.decode2OpSrc(machineCode);
		else 
			assert(false);
				
		return 0;
	}

	public String getOperandString(){
		String ret = "";
		int machineCode = this.getOpcode();

		// The SrcDst register prints first, so SrcDst 4 and Src 1 give "r4, r1".
		ret = String.format("r%d, r%d",
				this.decode2OpSrcDst(machineCode),
				this.decode2OpSrc(machineCode));

		return ret;
	}
}
