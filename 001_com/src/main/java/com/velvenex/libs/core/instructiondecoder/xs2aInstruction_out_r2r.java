/*
 * Decodes an XS2A out (r2r) opcode into a resource register and a value register, printed as
 * res[rA], rB.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_out_r2r extends Instruction {

    public long getOperandField(String operandName) {
        // op1 uses decode2OpSrc and op2 uses decode2OpSrcDst, the reverse of the other two-operand
        // classes here. The printed text keeps this order.
        if(operandName.equals("op1"))
            return decode2OpSrc(getOpcode());


        if(operandName.equals("op2"))
            return decode2OpSrcDst(getOpcode());

        // Other names assert when assertions are enabled, and otherwise return 0.
        assert(false);
        return 0;
    }

    public String getOperandString() {
    	int opOpcode=getOpcode();
        return String.format("res[r%d], r%d", decode2OpSrc(opOpcode),decode2OpSrcDst(opOpcode));
    }

    xs2aInstruction_out_r2r(int opcode,long virtualAddress)
    {
        super(XeLoader.Architecture.XS2A,Mnemonics.OUT,"out (r2r)",opcode,virtualAddress,2,false,true,1,false,false);
        
     }
}
