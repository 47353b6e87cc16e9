/*
 * Decodes the long-format multiply-and-add into three register operands, op1 from the destination
 * field and op2 and op3 from the two source fields, and prints them in that same order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: mul (l3r)
 * <b>Multiply and add</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    op1 = op2 * op3 + op4
 * </pre>
 *
 */
class xs1cInstruction_mul_l3r extends Instruction {

    xs1cInstruction_mul_l3r(int opcode, long currentPC) {
	// The short forms in this package pass 2 to the base constructor, while this long form passes
	// 4, with the same remaining flags as the other arithmetic forms.
	super(XeLoader.Architecture.XS1C, Mnemonics.MUL, "mul (l3r)",
	      opcode, currentPC, 4, false, false, 1, false, false);
    }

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
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	return String.format("r%d, r%d, r%d", 
			     decode3OpDst(opcode),
			     decode3OpSrc1(opcode),
			     decode3OpSrc2(opcode));
    }
}
