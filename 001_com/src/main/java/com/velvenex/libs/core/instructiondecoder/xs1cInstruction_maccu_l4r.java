package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: maccu (l4r)
 * <b>Multiply, Accumulate and saturate (Unsigned)</b> 
multiplications, signed additions and subtractions
and saturate to 32 bits if necessary
defined to be equivalent to: 
 *
 * Multiply, Accumulate and saturate (Unsigned)
 </pre>
 *
 */
class xs1cInstruction_maccu_l4r extends Instruction {

    xs1cInstruction_maccu_l4r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.MACCU, "maccu (l4r)",
	      opcode, currentPC, 4, false, false, 1, false, false);
    }

    /**
     * This decodes identically to maccs. Only the mnemonic and name strings passed to the
     * constructor differ.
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
	    // The same getBits(0, 4, ...) range is used in getOperandString, so both must stay in
	    // step.
	    return getBits(0, 4, getOpcode());
	}
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	// The printout is op1, op4, op2, op3, matching maccs.
	return String.format("r%d, r%d, r%d, r%d", 
			     decode3OpDst(opcode),
			     getBits(0, 4, opcode),
			     decode3OpSrc1(opcode),
 			     decode3OpSrc2(opcode));
    }
}
