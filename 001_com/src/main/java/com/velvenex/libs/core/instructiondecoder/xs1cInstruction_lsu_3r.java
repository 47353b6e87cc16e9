package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: lsu (3r)
 * <b>Unsigned long subtraction</b> unsigned subtraction to give a 65-bit result
defined to be equivalent to: 
 *
 * <pre>
 *    result = 65-bit (op2 - op3);
 *    op4 = result[31:0];
 *    op5 = result [63:32];
 *    op1[31] = result [64];
 * </pre>
 *
 */
class xs1cInstruction_lsu_3r extends Instruction {

    xs1cInstruction_lsu_3r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.LSU, "lsu (3r)",
	      opcode, currentPC, 2, false, false, 1, false, false);
    }

    /**
     * Only three register fields are decoded here. Any other name, including the op4 and op5
     * written in the header, reaches the assert.
     */
    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return decode3OpDst(getOpcode());
	}
	else if (operand.equals("op2")) {
	    return decode3OpSrc1(getOpcode());
	}
	else if (operand.equals("op3")) {
	    return decode3OpSrc2(getOpcode());
	}
	// This is reached for unknown names and yields 0 if assertions are off.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	return String.format("r%d, r%d, r%d", 
			     decode3OpDst(opcode),
			     decode3OpSrc1(opcode),
			     decode3OpSrc2(opcode));
    }
}
