/*
 * Decodes the XS2A stdsp instruction, labelled "std (l2rus)". It prints two registers followed by
 * an sp offset in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stdsp_l2rus extends Instruction 
{    
    xs2aInstruction_stdsp_l2rus(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.STDSP, "std (l2rus)", instructionAsInt, fileAddress, 4, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        // Field order is destination, first source, second source. The text prints op2 before op1,
        // then op3 as the offset inside sp[...].
        if    (name.equals("op1")) { return decode3OpDst(getOpcode()); }
        else if    (name.equals("op2")) { return decode3OpSrc1(getOpcode()); }
        else if    (name.equals("op3")) { return decode3OpSrc2(getOpcode()); }
        else
        { 
            // Any other name throws AssertionError when assertions are enabled and otherwise
            // returns 0.
            assert(false);
            return 0;
        }
    }

    @Override
    public String getOperandString()
    {
        int opcode = getOpcode();
        return String.format("r%d, r%d, sp[0x%x]", decode3OpSrc1(opcode), decode3OpDst(opcode), decode3OpSrc2(opcode));        
    }    
}
