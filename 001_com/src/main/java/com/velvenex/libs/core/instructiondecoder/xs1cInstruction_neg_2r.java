/*
 * Decodes the two-register negate: op1, the result, comes from the source-destination field and
 * op2 from the source field, and getOperandString prints them in that order as plain registers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: neg (2r)
 * <b>Negate</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    op1 = -op2
 * </pre>
 *
 */
class xs1cInstruction_neg_2r extends Instruction {

    xs1cInstruction_neg_2r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.NEG, "neg (2r)",
	      opcode, currentPC, 2, false, false, 1, false, false);
    }

    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return decode2OpSrcDst(getOpcode());
	}
	else if (operand.equals("op2")) {
	    return decode2OpSrc(getOpcode());
	}
	// Unknown operand names fail the assertion, or return 0 when assertions are off.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	return String.format("r%d, r%d", 
			     decode2OpSrcDst(opcode),
			     decode2OpSrc(opcode));
    }
}
