package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: mjoin (1r)
 * <b>Master join synchroniser</b> all threads must execute this instruction sequentially before
any can start.
defined to be equivalent to: 
 *
 * <pre>
 *    wait until (Threads available) is zero;
 *    Threads available = Elections & TNUM[op1:1]; 
 *    Threads available &= Threads reserved; 
 *    Synchronise &= ~TNUM[op1:1]; 
 *    Elections ^= ~0; 
 * </pre>
 *
 */
class xs1cInstruction_mjoin_1r extends Instruction {

    xs1cInstruction_mjoin_1r(int opcode, long currentPC) {
	// The sixth constructor argument is true here, as in msync and the out decoders.
	super(XeLoader.Architecture.XS1C, Mnemonics.MJOIN, "mjoin (1r)",
	      opcode, currentPC, 2, false, true, 1, false, false);
    }

    /**
     * The only operand is the field from getBits(16, 4, ...). Every other name asserts.
     */
    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return getBits(16, 4, getOpcode());
	}
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	// It prints as a resource operand, res[rN], using the same bit range as op1.
	return String.format("res[r%d]", getBits(16, 4, opcode));
    }
}
