/*
 * Decodes XS2A sext in its two-register form and prints both registers as "rA, rB".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_sext_2r extends Instruction
{
    xs2aInstruction_sext_2r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS2A,
            Mnemonics.SEXT,
            "sext (2r)",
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

        // op1 is the decode2OpSrcDst register and op2 the decode2OpSrc register, the same order in
        // which the text prints them.
        if (operand.equals("op1"))
        {
            return decode2OpSrcDst(opcode);
        }
        if (operand.equals("op2"))
        {
            return decode2OpSrc(opcode);
        }

        // An unknown name throws AssertionError when assertions are enabled and otherwise returns
        // 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        // Both decoders read the same opcode, so the text is fixed for the life of the object.
        int  opcode = getOpcode();

        return String.format
        (
            "r%d, r%d",
            decode2OpSrcDst(opcode),
            decode2OpSrc(opcode)
        );
    }
}
