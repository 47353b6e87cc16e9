/*
 * Decodes the one-register master-synchroniser instruction, whose only operand is a resource
 * register taken from the opcode by getBits(16, 4, ...) and shown as res[rN].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: msync (1r)
 * <b>Master synchroniser</b> 
defined to be equivalent to: 
 *
 * Master synchroniser
.
 </pre>
 *
 */
class xs1cInstruction_msync_1r extends Instruction {

    xs1cInstruction_msync_1r(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.MSYNC, "msync (1r)",
	      opcode, currentPC, 2, false, true, 1, false, false);
    }

    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return getBits(16, 4, getOpcode());
	}
	// Names other than op1 fail the assertion, or yield 0 when assertions are off.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	return String.format("res[r%d]", getBits(16, 4, opcode));
    }
}
