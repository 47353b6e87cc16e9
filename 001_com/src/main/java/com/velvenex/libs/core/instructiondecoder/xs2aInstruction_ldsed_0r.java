/*
 * Describes an operand-less XS2A instruction with the fixed text "sed, sp[3]"; no operand field is
 * decoded from the instruction word.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldsed_0r extends Instruction 
{    
    xs2aInstruction_ldsed_0r(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDSED, "ldw (0r)", instructionAsInt, fileAddress, 2, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        // Reached for every name; returns 0 unless assertions are enabled.
        assert(false);
            return 0;
    }

    @Override
    public String getOperandString()
    {
        return String.format("sed, sp[3]");        
    }    
}
