/*
 * Decodes the 2-byte 3r shr instruction, printing all three operands as registers taken from the
 * three-operand decode helpers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 *  Instruction - shr (3r)
 *  32-bit right shift on the contents
 *
 */
class xs1bInstruction_shr_3r extends Instruction{

	xs1bInstruction_shr_3r(int machineCode, long addr){
		super(XeLoader.Architecture.XS1B, Mnemonics.SHR, "shr (3r)",
				machineCode, addr, 2, //2 bytes
				false,
				false, 
				1,
				false, false);
	}

	public long getOperandField(String field_str){
		int machineCode = this.getOpcode();
		// Fields map in printed order, op1 to Dst, op2 to Src1 and op3 to Src2; unknown names
		// assert and, with assertions disabled, return 0.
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

		// There is no reverseMap here, so Src2 is a register number: 5, 6 and 7 print "r5, r6,
		// r7".
		ret = String.format("r%d, r%d, r%d",
				this.decode3OpDst(machineCode),
				this.decode3OpSrc1(machineCode),
				this.decode3OpSrc2(machineCode));
		
		return ret;
	}
}
