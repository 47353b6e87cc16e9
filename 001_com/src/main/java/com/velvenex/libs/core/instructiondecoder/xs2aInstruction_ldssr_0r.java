/*
 * Operand-less XS2A instruction whose operand text is the fixed "ssr, sp[2]"; getOperandField
 * recognises no name.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldssr_0r extends Instruction 
{    
    xs2aInstruction_ldssr_0r(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDSSR, "ldw (0r)", instructionAsInt, fileAddress, 2, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        // Each call reaches this assert; it returns 0 when assertions are disabled.
        assert(false);
            return 0;
    }

    @Override
    public String getOperandString()
    {
        return String.format("ssr, sp[2]");        
    }    
}
