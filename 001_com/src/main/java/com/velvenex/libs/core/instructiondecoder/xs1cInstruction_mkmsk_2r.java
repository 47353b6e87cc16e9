package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: mkmsk (2r)
 * <b>Make mask</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    assert(op2 <= 32) = (unsigned)op2;
 *    op1 = op2 == 32 ? ~0 : ~(~0 << op2);
 * </pre>
 *
 */
class xs1cInstruction_mkmsk_2r extends Instruction {

    xs1cInstruction_mkmsk_2r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.MKMSK, "mkmsk (2r)",
	      opcode, currentPC, 2, false, false, 1, false, false);
    }

    /**
     * op1 is the destination field and op2 is the source, the same as neg and not.
     */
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
	// The destination prints first, then the register holding the mask width.
	return String.format("r%d, r%d", 
			     decode2OpSrcDst(opcode),
			     decode2OpSrc(opcode));
    }
}
