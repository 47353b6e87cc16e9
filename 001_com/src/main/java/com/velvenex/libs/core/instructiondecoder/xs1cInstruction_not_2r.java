/*
 * Decodes the two-register bitwise NOT with the same field layout as negate: the
 * source-destination field yields op1 and the source field op2, and both methods read the fields
 * from the stored opcode on each call.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: not (2r)
 * <b>Bitwise logical NOT</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    op1 = op2 ^ 0xFFFFFFFF
 * </pre>
 *
 */
class xs1cInstruction_not_2r extends Instruction {

    xs1cInstruction_not_2r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.NOT, "not (2r)",
	      opcode, currentPC, 2, false, false, 1, false, false);
    }

    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return decode2OpSrcDst(getOpcode());
	}
	else if (operand.equals("op2")) {
	    return decode2OpSrc(getOpcode());
	}
	assert(false);
	return 0;
    }

    public String getOperandString() {
	// The opcode is fetched once so both printed fields come from the same word.
	int opcode = getOpcode();
	return String.format("r%d, r%d", 
			     decode2OpSrcDst(opcode),
			     decode2OpSrc(opcode));
    }
}
