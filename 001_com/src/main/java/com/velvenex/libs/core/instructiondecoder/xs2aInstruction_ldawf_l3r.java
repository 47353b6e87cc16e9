/*
 * Models an XS2A "ldaw (l3r)" instruction with the same fields and field names as the l2rus form,
 * decoded with the three-operand helpers, but getOperandString shows the third field as a register
 * index rather than a hex immediate.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_ldawf_l3r extends Instruction 
{    
    xs2aInstruction_ldawf_l3r(int instructionAsInt, long fileAddress)
    {
        super(XeLoader.Architecture.XS2A, Mnemonics.LDAWF, "ldaw (l3r)", instructionAsInt, fileAddress, 4, false, false, 1, false, false);               
    }

    @Override
    public long getOperandField(String name) 
    {
        if    (name.equals("op1")) { return decode3OpDst(getOpcode()); }
        else if    (name.equals("op2")) { return decode3OpSrc1(getOpcode()); }
        else if    (name.equals("op3")) { return decode3OpSrc2(getOpcode()); }
        else
        { 
            // Unknown names hit the assert only under -ea; without it the method returns 0.
            assert(false);
            return 0;
        }
    }

    @Override
    public String getOperandString()
    {
        int opcode = getOpcode();
        // Fields 3, 4, 5 format as "r3, r4[r5]".
        return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));        
    }    
}
