/*
 * Decodes an XS2A msync (1r) opcode into one register printed as res[rN]. The field comes from
 * getBits(16, 4, ...) in both methods.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_msync_1r extends Instruction {

    public long getOperandField(String operandName) {
        if(operandName.equals("op1"))
            return getBits(16,4,getOpcode());

        assert(false);
        return 0;
    }

    public String getOperandString() {
    	int opOpcode=getOpcode();
        return String.format("res[r%d]", getBits(16,4,opOpcode));
    }

    xs2aInstruction_msync_1r(int opcode,long virtualAddress)
    {
        // Like mjoin and out, passes true as the eighth constructor argument.
        super(XeLoader.Architecture.XS2A,Mnemonics.MSYNC,"msync (1r)",opcode,virtualAddress,2,false,true,1,false,false);
        
     }
}
