package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: maccs (l4r)
 * <b>Multiply, accumulate and saturate (signed)</b> 
multiplications, signed additions and subtractions
and saturate to 32 bits if necessary
defined to be equivalent to: 
 *
 * Multiply, accumulate and saturate (signed)
 </pre>
 *
 */
class xs1cInstruction_maccs_l4r extends Instruction {

    xs1cInstruction_maccs_l4r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.MACCS, "maccs (l4r)",
	      opcode, currentPC, 4, false, false, 1, false, false);
    }

    /**
     * op1 to op3 use the shared three-operand decoders. op4 is the field taken from getBits(0, 4,
     * ...).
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
	    // The same bit range feeds the printout, so change both together.
	    return getBits(0, 4, getOpcode());
	}
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	// The getBits field prints second, between op1 and op2.
	return String.format("r%d, r%d, r%d, r%d", 
			     decode3OpDst(opcode),
			     getBits(0, 4, opcode),
			     decode3OpSrc1(opcode),
 			     decode3OpSrc2(opcode));
    }
}
