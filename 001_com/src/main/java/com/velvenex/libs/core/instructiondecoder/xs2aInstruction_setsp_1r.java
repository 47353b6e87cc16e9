/*
 * Decodes the XS2A setsp instruction in its one-register form, labelled "set (1r)", and prints it
 * as "sp, rN".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setsp_1r extends Instruction
{
    xs2aInstruction_setsp_1r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS2A,
            Mnemonics.SETSP,
            "set (1r)",
            opcode,
            addressOfInstruction,
            2,
            false,
            false,
            1,
            false,
            false
        );
    }

    @Override
    public long getOperandField( String operand )
    {
        int  opcode = getOpcode();

        // The only operand is the getBits(16, 4, ...) field of the opcode, the same value printed
        // after "sp, r".
        if (operand.equals("op1"))
        {
            return getBits(16, 4, opcode);
        }

        // Any other field name throws AssertionError when assertions are enabled and otherwise
        // returns 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        return String.format
        (
            "sp, r%d",
            getBits(16, 4, opcode)
        );
    }
}
