/*
 * Decodes an XS2A "ldw (lru6)" cp-relative load; the register comes from getBits(6, 4) and the
 * constant from getBitsHL(16, 10, 0, 6), the layout every lru6 class here uses.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldwcp_lru6 extends Instruction 
{    
    xs2aInstruction_ldwcp_lru6(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDWCP, "ldw (lru6)", instructionAsInt, fileAddress, 4, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        if    (name.equals("op1")) { return getBits(6, 4, getOpcode()); }
        else if    (name.equals("op2")) { return getBitsHL(16, 10, 0, 6, getOpcode()); }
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
        // Register 4 and constant 0x100 print "r4, cp[0x100]".
        return String.format("r%d, cp[0x%x]", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode));        
    }    
}
