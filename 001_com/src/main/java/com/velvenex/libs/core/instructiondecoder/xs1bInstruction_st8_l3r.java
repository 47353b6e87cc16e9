/*
 * Decodes the 4-byte l3r st8 instruction into a data register plus base and index registers, using
 * the same field layout and text as st16 (l3r).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - st8 (l3r)
 *  Store 8bit data relative to Resource (l3r)
 *
 */
class xs1bInstruction_st8_l3r extends Instruction{

	xs1bInstruction_st8_l3r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.ST8, "st8 (l3r)",
				machineCode, addr, 4, //4 bytes
				true,
				false, 
				1,
				false, false);
	}

	public long getOperandField(String field_str){
		int machineCode = this.getOpcode();
		// op1 to op3 return Dst, Src1 and Src2; any other name asserts and otherwise returns 0.
		if(field_str.equals("op1"))
				return this.decode3OpDst(machineCode);
		else if(field_str.equals("op2"))
				return this.decode3OpSrc1(machineCode);
		else if(field_str.equals("op3"))
				return this.decode3OpSrc2(machineCode);
		else 
			assert(false);

		return 0;
	}

	public String getOperandString(){
		String ret = "";
		int machineCode = this.getOpcode();

		// The index is a register, not an immediate: fields 0, 4 and 9 give "r0, r4[r9]".
		ret = String.format("r%d, r%d[r%d]",
				this.decode3OpDst(machineCode),
				this.decode3OpSrc1(machineCode),
				this.decode3OpSrc2(machineCode));
		
		return ret;
	}
}
