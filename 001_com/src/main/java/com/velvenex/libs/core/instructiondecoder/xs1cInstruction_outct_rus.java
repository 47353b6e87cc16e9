/*
 * Decodes the register-plus-immediate output-control-token form. Fields decode as in the
 * two-register form, but the text prints the source field directly as a hex immediate, without the
 * reverseMap step used by the make-mask immediate form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: outct (rus)
 * <b>Output control token</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    ResourceManager.controlToken(OP2,op1);
 * </pre>
 *
 */
class xs1cInstruction_outct_rus extends Instruction {

    xs1cInstruction_outct_rus(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.OUTCT, "outct (rus)",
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
	      	      
	// If the source-destination field is 2 and the source field is 1, the text is res[r2], 0x1.
	return String.format("res[r%d], 0x%x", 
			     decode2OpSrcDst(opcode),
			     decode2OpSrc(opcode));
    }
}
