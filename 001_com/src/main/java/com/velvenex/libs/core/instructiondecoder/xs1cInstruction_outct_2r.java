/*
 * Decodes the two-register output-control-token form. Unlike out, op1 comes from the
 * source-destination field and op2 from the source field, and the text prints op1 as the resource,
 * res[rN], followed by op2 as a register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: outct (2r)
 * <b>Output control token</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    ResourceManager.controlToken(OP2,op1);
 * </pre>
 *
 */
class xs1cInstruction_outct_2r extends Instruction {

    xs1cInstruction_outct_2r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.OUTCT, "outct (2r)",
	      opcode, currentPC, 2, false, true, 1, false, false);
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
	return String.format("res[r%d], r%d", 
			     decode2OpSrcDst(opcode),
			     decode2OpSrc(opcode));
    }
}
