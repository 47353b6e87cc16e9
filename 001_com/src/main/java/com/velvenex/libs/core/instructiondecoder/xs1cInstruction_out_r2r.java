/*
 * Decodes the output-word instruction, which names a resource register and a data register. op1,
 * the resource, comes from the source field and op2, the data, from the source-destination field,
 * the reverse of the field order used by negate.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: out (r2r)
 * <b>Output word</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    ResourceManager.addData(OP1, op2);
 * </pre>
 *
 */
class xs1cInstruction_out_r2r extends Instruction {

    xs1cInstruction_out_r2r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.OUT, "out (r2r)",
	      opcode, currentPC, 2, false, true, 1, false, false);
    }

    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    // The resource is op1, so it takes the source field rather than the source-destination
	    // field.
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
