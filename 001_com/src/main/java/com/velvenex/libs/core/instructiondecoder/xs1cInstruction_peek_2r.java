/*
 * Decodes peek, which reads from a resource into a register: op1, the destination, is the
 * source-destination field and op2, the resource, is the source field, so the text puts the
 * register first and res[rN] second.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: peek (2r)
 * <b>Peek input</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    op1 = ResourceManager.getCachedWord();
 * </pre>
 *
 */
class xs1cInstruction_peek_2r extends Instruction {

    xs1cInstruction_peek_2r(int opcode, long currentPC) {
	// Unlike the output forms, this passes false as the sixth constructor argument.
	super(XeLoader.Architecture.XS1C, Mnemonics.PEEK, "peek (2r)",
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
	int opcode = getOpcode();
	return String.format("r%d, res[r%d]", 
			     decode2OpSrcDst(opcode),
			     decode2OpSrc(opcode));
    }
}
