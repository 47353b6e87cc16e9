/*
 * Decodes output-token with the layout of out and outshr: op1 is the source field and is printed
 * as the resource, and op2 is the source-destination field printed as the data register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: outt (r2r)
 * <b>Output token</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    ResourceManager.addData(OP2,op1);
 * </pre>
 *
 */
class xs1cInstruction_outt_r2r extends Instruction {

    xs1cInstruction_outt_r2r(int opcode, long currentPC) {
	// Passes true as the sixth argument, as the other output and synchroniser forms do.
	super(XeLoader.Architecture.XS1C, Mnemonics.OUTT, "outt (r2r)",
	      opcode, currentPC, 2, false, true, 1, false, false);
    }

    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return decode2OpSrc(getOpcode());
	}
	else if (operand.equals("op2")) {
	    return decode2OpSrcDst(getOpcode());
	}
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	return String.format("res[r%d], r%d", 
			     decode2OpSrc(opcode),
			     decode2OpSrcDst(opcode));
    }
}
