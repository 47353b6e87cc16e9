/*
 * Decodes XS2A setv in its one-register form. It prints the decoded register inside res[...],
 * followed by a fixed r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setv_1r extends Instruction
{
    xs2aInstruction_setv_1r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS2A,
            Mnemonics.SETV,
            "setv (1r)",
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

        if (operand.equals("op1"))
        {
            // Only the resource register is encoded. The r11 in the text is a literal with no
            // field, so asking for "op2" falls through to the assert.
            return getBits(16, 4, opcode);
        }

        // Unknown names throw AssertionError when assertions are enabled and otherwise return 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        return String.format
        (
            "res[r%d], r11",
            getBits(16, 4, opcode)
        );
    }
}
