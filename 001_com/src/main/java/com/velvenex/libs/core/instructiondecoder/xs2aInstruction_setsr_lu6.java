/*
 * Decodes XS2A setsr in its lu6 form, whose single constant operand is assembled by getBitsHL from
 * the opcode and printed in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setsr_lu6 extends Instruction
{
    xs2aInstruction_setsr_lu6( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS2A,
            Mnemonics.SETSR,
            "setsr (lu6)",
            opcode,
            addressOfInstruction,
            4,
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

        // op1 and the printed constant both come from getBitsHL(16, 10, 0, 6, ...), so the field
        // value and the text always agree.
        if (operand.equals("op1"))
        {
            return getBitsHL(16, 10, 0, 6, opcode);
        }

        // An unknown field name throws AssertionError when assertions are enabled and otherwise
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
            "0x%x",
            getBitsHL(16, 10, 0, 6, opcode)
        );
    }
}
