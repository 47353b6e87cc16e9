/*
 * Decodes output-and-shut-down with the same layout as out: op1, the resource, is the source field
 * and op2 is the source-destination field, so the text reads res[rSrc], rSrcDst.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: outshr (r2r)
 * <b>Output and shut down</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    ResourceManager.endRoute(OP2, op1);
 * </pre>
 *
 */
class xs1cInstruction_outshr_r2r extends Instruction {

    xs1cInstruction_outshr_r2r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.OUTSHR, "outshr (r2r)",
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
	// A source field of 3 and a source-destination field of 5 print as res[r3], r5.
	return String.format("res[r%d], r%d", 
			     decode2OpSrc(opcode),
			     decode2OpSrcDst(opcode));
    }
}
