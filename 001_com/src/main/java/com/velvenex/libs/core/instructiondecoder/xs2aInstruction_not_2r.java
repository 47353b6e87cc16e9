/*
 * Decodes an XS2A not (2r) opcode into two register numbers with the two-operand decoders, and
 * prints them in op1, op2 order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_not_2r extends Instruction {

    public long getOperandField(String operandName) {
        if(operandName.equals("op1"))
            return decode2OpSrcDst(getOpcode());


        if(operandName.equals("op2"))
            return decode2OpSrc(getOpcode());

        // Names other than op1 and op2 fail the assertion when enabled, and otherwise return 0.
        assert(false);
        return 0;
    }

    public String getOperandString() {
    	int opOpcode=getOpcode();
        return String.format("r%d, r%d", decode2OpSrcDst(opOpcode),decode2OpSrc(opOpcode));
    }

    xs2aInstruction_not_2r(int opcode,long virtualAddress)
    {
        super(XeLoader.Architecture.XS2A,Mnemonics.NOT,"not (2r)",opcode,virtualAddress,2,false,false,1,false,false);
        
     }
}
