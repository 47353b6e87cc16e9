package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: lss (3r)
 * <b>Signed saturated subtraction (long)</b> subtraction, signed and saturated to 64-bits
defined to be equivalent to: 
 *
 * <pre>
 *    result = 64-bit (op2 - op3);
 *    if overflow occured: result = (op2 < 0) ? 0x8000000000000000 : 0x7fffffffffffffff
 *    op5:op4 = result;
 * </pre>
 *
 */
class xs1cInstruction_lss_3r extends Instruction {

    xs1cInstruction_lss_3r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.LSS, "lss (3r)",
	      opcode, currentPC, 2, false, false, 1, false, false);
    }

    /**
     * Only op1 to op3 are decoded. Asking for the header's op4 or op5 reaches the assert.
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
	// An unknown name gives 0 when assertions are disabled, which looks the same as r0.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	// The printed order matches op1, op2, op3.
	return String.format("r%d, r%d, r%d", 
			     decode3OpDst(opcode),
			     decode3OpSrc1(opcode),
			     decode3OpSrc2(opcode));
    }
}
