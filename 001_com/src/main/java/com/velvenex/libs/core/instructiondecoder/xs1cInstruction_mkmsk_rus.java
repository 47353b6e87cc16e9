/*
 * Decodes the register-plus-immediate form of make-mask. op1 and op2 come from the two-operand
 * register fields, and only the disassembly text treats op2 as an immediate: its raw field goes
 * through reverseMap and the result is printed in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: mkmsk (rus)
 * <b>Make mask</b> 
defined to be equivalent to: 
 *
 * Make mask
 </pre>
 *
 */
class xs1cInstruction_mkmsk_rus extends Instruction {

    xs1cInstruction_mkmsk_rus(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.MKMSK, "mkmsk (rus)",
	      opcode, currentPC, 2, false, false, 1, false, false);
    }

    public long getOperandField(String operand) {
	if (operand.equals("op1")) {
	    return decode2OpSrcDst(getOpcode());
	}
	else if (operand.equals("op2")) {
	    return decode2OpSrc(getOpcode());
	}
	// Any operand name other than op1 or op2 fails the assertion, and with assertions disabled the
	// method returns 0, which looks the same as register 0.
	assert(false);
	return 0;
    }

    public String getOperandString() {
	int opcode = getOpcode();
	int[][] mnemonicToNativeOperandMapRight =
	{
		{32,32},{1,8},{16,16},{24,24},{32,32}
	};
	int[][] nativeToMnemonicOperandMapRight = 
	{
		{0,0},{1,8},{9,9},{10,10},{11,11}
	};
	      	      
	return String.format("r%d, 0x%x", 
			     decode2OpSrcDst(opcode),
			     reverseMap(decode2OpSrc(opcode),
                                        5, 
				        mnemonicToNativeOperandMapRight, 
				        nativeToMnemonicOperandMapRight));
    }
}
