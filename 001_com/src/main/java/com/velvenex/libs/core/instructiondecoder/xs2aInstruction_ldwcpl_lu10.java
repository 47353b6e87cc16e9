/*
 * Decodes an XS2A "ldw (lu10)" instruction with one encoded operand, a constant from getBitsHL(16,
 * 10, 0, 10); the destination register is not read from the word but printed as the fixed r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldwcpl_lu10 extends Instruction 
{    
    xs2aInstruction_ldwcpl_lu10(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDWCPL, "ldw (lu10)", instructionAsInt, fileAddress, 4, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {        
        // op1 is the only name, and it is the constant, not the register.
        if    (name.equals("op1")) { return getBitsHL(16, 10, 0, 10, getOpcode()); }
        else
        { 
            assert(false);
            return 0;
        }
    }

    @Override
    public String getOperandString()
    {
        int opcode = getOpcode();
        // Constant 0x400 prints "r11, cp[0x400]".
        return String.format("r11, cp[0x%x]", getBitsHL(16, 10, 0, 10, opcode));        
    }    
}
