/*
 * Decodes XS2A std in its l4r form. It has four register operands: three from the three-operand
 * decoders and a fourth from getBits(0, 4, ...).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_std_l4r extends Instruction 
{    
    xs2aInstruction_std_l4r(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.STD, "std (l4r)", instructionAsInt, fileAddress, 4, true, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        // op4 is the getBits(0, 4, ...) field. The text prints it first, then op1 and op2, and
        // prints op3 as the register in brackets.
        if    (name.equals("op1")) { return decode3OpDst(getOpcode()); }
        else if    (name.equals("op2")) { return decode3OpSrc1(getOpcode()); }
        else if    (name.equals("op3")) { return decode3OpSrc2(getOpcode()); }
        else if    (name.equals("op4")) { return getBits(0, 4, getOpcode()); }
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
        return String.format("r%d, r%d, r%d[r%d]", getBits(0, 4, opcode), decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));        
    }    
}
