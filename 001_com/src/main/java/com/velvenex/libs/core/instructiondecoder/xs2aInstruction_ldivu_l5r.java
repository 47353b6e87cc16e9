/*
 * Decodes an XS2A "ldivu (l5r)" instruction with five register operands, three from the
 * three-operand helpers and two from the five-operand helpers. getOperandField names them op1 to
 * op5 in that order, while getOperandString prints them as op1, op4, op5, op2, op3.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldivu_l5r extends Instruction 
{    
    xs2aInstruction_ldivu_l5r(int instructionAsInt, long fileAddress)
    {
        // Passes 32 in the slot where every other class here passes 1.
        super(XeLoader.Architecture.XS2A, Mnemonics.LDIVU, "ldivu (l5r)", instructionAsInt, fileAddress, 4, false, false, 32, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        if    (name.equals("op1")) { return decode3OpDst(getOpcode()); }
        else if    (name.equals("op2")) { return decode3OpSrc1(getOpcode()); }
        else if    (name.equals("op3")) { return decode3OpSrc2(getOpcode()); }
        else if    (name.equals("op4")) { return decode5OpSrcDst2(getOpcode()); }
        else if    (name.equals("op5")) { return decode5OpSrc3(getOpcode()); }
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
        // op1 to op5 holding 1, 2, 3, 4, 5 print as "r1, r4, r5, r2, r3".
        return String.format("r%d, r%d, r%d, r%d, r%d", decode3OpDst(opcode), decode5OpSrcDst2(opcode), decode5OpSrc3(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));        
    }    
}
