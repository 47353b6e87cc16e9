package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: lmul (l6r)
 * <b>Add l6r</b> long multiply and add
defined to be equivalent to: 
 *
 * <pre>
 *    result = ~op2;
 *    result *= ~op3;
 *    result = ~result;
 *    op5:op4 = op5:op4 + result
 *    op1 = op5;
 * </pre>
 *
 */
class xs1cInstruction_lmul_l6r extends Instruction {

    /**
     * The fourth constructor argument is 4 for this long encoding, as in the other l-form decoders
     * here. The short 2r and 3r forms pass 2.
     */
    xs1cInstruction_lmul_l6r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.LMUL, "lmul (l6r)",
	      opcode, currentPC, 4, false, false, 1, false, false);
    }

    /**
     * Maps the header's operand names to register fields. op6 is decodable although the header's
     * pseudo-code stops at op5.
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
	else if (operand.equals("op4")) {
	    return decode6OpDst2(getOpcode());
	}
	else if (operand.equals("op5")) {
	    return decode6OpSrc3(getOpcode());
	}
	else if (operand.equals("op6")) {
	    return decode6OpSrc4(getOpcode());
	}
	// Any other name lands here. With assertions off it returns 0, which also reads as register
	// r0.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	// The printed order is op1, op4, op2, op3, op5, op6, not the op numbering.
	return String.format("r%d, r%d, r%d, r%d, r%d, r%d", 
			     decode3OpDst(opcode),
			     decode6OpDst2(opcode),			     
			     decode3OpSrc1(opcode),
			     decode3OpSrc2(opcode),
			     decode6OpSrc3(opcode),
			     decode6OpSrc4(opcode));
    }
}
