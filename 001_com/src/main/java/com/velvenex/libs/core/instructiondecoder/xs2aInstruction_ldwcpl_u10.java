/*
 * Decodes the short "ldw (u10)" form: only the constant from getBits(16, 10) is decoded, and r11
 * is written into the text as a literal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldwcpl_u10 extends Instruction 
{    
    xs2aInstruction_ldwcpl_u10(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDWCPL, "ldw (u10)", instructionAsInt, fileAddress, 2, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {        
        if    (name.equals("op1")) { return getBits(16, 10, getOpcode()); }
        else
        { 
            // Any name but op1 returns 0 when assertions are off.
            assert(false);
            return 0;
        }
    }

    @Override
    public String getOperandString()
    {
        int opcode = getOpcode();
        return String.format("r11, cp[0x%x]", getBits(16, 10, opcode));        
    }    
}
