/*
 * Describes an operand-less XS2A instruction whose text is fixed: getOperandString returns the
 * constant "et, sp[4]" and getOperandField has no names to serve.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldet_0r extends Instruction 
{    
    xs2aInstruction_ldet_0r(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDET, "ldw (0r)", instructionAsInt, fileAddress, 2, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        // Every name reaches this assert; with assertions off the call returns 0.
        assert(false);
            return 0;
    }

    @Override
    public String getOperandString()
    {
        return String.format("et, sp[4]");        
    }    
}
