/*
 * Operand-less XS2A instruction whose text is always "spc, sp[1]", built without reading the
 * instruction word.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldspc_0r extends Instruction 
{    
    xs2aInstruction_ldspc_0r(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDSPC, "ldw (0r)", instructionAsInt, fileAddress, 2, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        // No name is recognised, so each call trips the assert or, with assertions off, returns 0.
        assert(false);
            return 0;
    }

    @Override
    public String getOperandString()
    {
        return String.format("spc, sp[1]");        
    }    
}
