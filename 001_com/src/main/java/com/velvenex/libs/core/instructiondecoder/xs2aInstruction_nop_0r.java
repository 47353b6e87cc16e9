/*
 * Represents the XS2A nop (0r) instruction, which has no operands: its operand text is empty and
 * every field lookup fails.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_nop_0r extends Instruction {

    public long getOperandField(String operandName) {
        // Every name reaches this line, so with assertions off the result is always 0.
        assert(false);
        return 0;
    }

    public String getOperandString() {
        return String.format("");
    }

    xs2aInstruction_nop_0r(int opcode,long virtualAddress)
    {
        super(XeLoader.Architecture.XS2A,Mnemonics.NOP,"nop (0r)",opcode,virtualAddress,2,false,false,1,false,false);
        
     }
}
