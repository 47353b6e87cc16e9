package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: lsub (l5r)
 * <b>Add and subtract (long)</b> addition and subtraction
defined to be equivalent to: 
 *
 * <pre>
 *    op4 = op1 + op2 + op3
 *    op5 = op1 - 000
 * </pre>
 *
 */
class xs1cInstruction_lsub_l5r extends Instruction {

    xs1cInstruction_lsub_l5r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.LSUB, "lsub (l5r)",
	      opcode, currentPC, 4, false, false, 1, false, false);
    }

    /**
     * op4 and op5 come from the five-operand decoders. op1 to op3 share the three-operand field
     * layout.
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
	    return decode5OpSrcDst2(getOpcode());
	}
	else if (operand.equals("op5")) {
	    return decode5OpSrc3(getOpcode());
	}
	// Unknown names fall through to here, and the 0 returned without assertions reads as r0.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	// op4 prints first, then op1, op2, op3 and op5.
	return String.format("r%d, r%d, r%d, r%d, r%d", 
	   decode5OpSrcDst2(opcode),
	   decode3OpDst(opcode),
	   decode3OpSrc1(opcode),
	   decode3OpSrc2(opcode),
	   decode5OpSrc3(opcode));
    }
}
