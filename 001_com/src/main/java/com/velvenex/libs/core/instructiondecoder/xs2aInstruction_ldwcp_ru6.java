/*
 * Decodes the short "ldw (ru6)" cp-relative load: the register comes from getBits(22, 4) and the
 * constant from getBits(16, 6), printed as an index into cp.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldwcp_ru6 extends Instruction 
{    
    xs2aInstruction_ldwcp_ru6(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDWCP, "ldw (ru6)", instructionAsInt, fileAddress, 2, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        if    (name.equals("op1")) { return getBits(22, 4, getOpcode()); }
        else if    (name.equals("op2")) { return getBits(16, 6, getOpcode()); }
        else
        { 
            // Names other than op1 and op2 yield 0 unless assertions are on.
            assert(false);
            return 0;
        }
    }

    @Override
    public String getOperandString()
    {
        int opcode = getOpcode();
        // Register 4 and constant 0x3 print "r4, cp[0x3]".
        return String.format("r%d, cp[0x%x]", getBits(22, 4, opcode), getBits(16, 6, opcode));        
    }    
}
