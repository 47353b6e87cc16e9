package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/*
 * GEN: outpw (l2rus)
 * <b>Output partial word</b> 
defined to be equivalent to: 
 *
 * <pre>
 *    Buffer = (Buffer &gt;&gt; op3) | (op1 &lt;&lt; (32 - op3))
 *    op3 = op3 + op2; 
 *    if (op3 &gt; 32) {
 *      ResourceManager.addData(OP3,Buffer);
 *      Buffer = op1 &gt;&gt; (op3 - op2); 
 *      op3 &= 0x1f; 
 *    }
 * </pre>
 *
 */
class xs1cInstruction_outpw_l2rus extends Instruction {

    xs1cInstruction_outpw_l2rus(int opcode, long currentPC) {
	super(XeLoader.Architecture.XS1C, Mnemonics.OUTPW, "outpw (l2rus)",
	      opcode, currentPC, 4, false, true, 1, false, false);
    }

    /**
     * op1 is the three-operand destination field, op2 is Src1 and op3 is Src2.
     */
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
	      	      
	// These are the same paired tables as mkmsk (rus). Rows correspond by index, so edit both
	// decoders and both tables together.
	int[][] mnemonicToNativeOperandMapRight =
	{
		{32,32},{1,8},{16,16},{24,24},{32,32}
	};
	int[][] nativeToMnemonicOperandMapRight = 
	{
		{0,0},{1,8},{9,9},{10,10},{11,11}
	};
	      	      
	// The printed order differs from the op numbering: op2 prints as the resource, op1 as the data
	// register, and op3 as the mapped immediate. The 5 is the table row count.
	return String.format("res[r%d], r%d, 0x%x", 
			     decode3OpSrc1(opcode),
			     decode3OpDst(opcode),
			     reverseMap(decode3OpSrc2(opcode),
                                        5, 
				        mnemonicToNativeOperandMapRight, 
				        nativeToMnemonicOperandMapRight));
    }
}
