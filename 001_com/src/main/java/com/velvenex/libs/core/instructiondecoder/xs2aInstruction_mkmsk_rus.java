/*
 * Decodes an XS2A mkmsk (rus) opcode into a register and an immediate. Both use the same
 * two-operand decoders as the 2r form, but the second field is printed as a number.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_mkmsk_rus extends Instruction {

    public long getOperandField(String operandName) {
        if(operandName.equals("op1"))
            return decode2OpSrcDst(getOpcode());


        if(operandName.equals("op2"))
            return decode2OpSrc(getOpcode());

        // Unknown names assert when assertions are enabled, and otherwise yield 0.
        assert(false);
        return 0;
    }

    public String getOperandString() {
    	int opOpcode=getOpcode();
		int[][] operandRange0 = {{32, 32}, {1, 8}, {16, 16}, {24, 24},{32, 32}};
		int[][] operandRange1 = {{0, 0}, {1, 8}, {9, 9}, {10, 10},{11, 11}};
        // The immediate is printed in hex only after reverseMap with these tables, so
        // getOperandField("op2") returns the field before that mapping.
        return String.format("r%d, 0x%x", decode2OpSrcDst(opOpcode),reverseMap(decode2OpSrc(opOpcode),5,operandRange0,operandRange1));
    }

    xs2aInstruction_mkmsk_rus(int opcode,long virtualAddress)
    {
        super(XeLoader.Architecture.XS2A,Mnemonics.MKMSK,"mkmsk (rus)",opcode,virtualAddress,2,false,false,1,false,false);
        
     }
}
