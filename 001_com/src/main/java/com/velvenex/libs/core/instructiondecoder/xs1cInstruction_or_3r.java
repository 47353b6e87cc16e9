/*
 * Decodes the three-register bitwise OR: op1 is the destination field and op2 and op3 are the two
 * source fields, and the disassembly lists them destination first, matching the operand numbering.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: or (3r)
 * <b>Bitwise logical OR</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    op1 = op2 | op3
 * </pre>
 *
 */
class xs1cInstruction_or_3r extends Instruction {

    xs1cInstruction_or_3r(int opcode, long currentPC) {
	// The sixth constructor argument is false here, as for the other arithmetic and logic forms,
	// while resource forms such as out pass true.
	super(XeLoader.Architecture.XS1C, Mnemonics.OR, "or (3r)",
	      opcode, currentPC, 2, false, false, 1, false, false);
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
