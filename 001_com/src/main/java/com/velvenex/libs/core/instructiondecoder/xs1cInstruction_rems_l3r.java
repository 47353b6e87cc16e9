/*
 * Describes the XS1C rems instruction in l3r form. The constructor passes fixed metadata to
 * Instruction. Both accessors decode three registers from the stored opcode with the same three
 * decoders, so a field lookup and the printed text report the same register numbers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_rems_l3r extends Instruction
{
    xs1cInstruction_rems_l3r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS1C,
            Mnemonics.REMS,
            "rems (l3r)",
            opcode,
            addressOfInstruction,
            4,
            false,
            false,
            32,
            false,
            false
        );
    }

    @Override
    public long getOperandField( String operand )
    {
        int  opcode = getOpcode();

        // Names are compared exactly and case-sensitively, and a null name throws
        // NullPointerException from equals.
        if (operand.equals("op1"))
        {
            return decode3OpDst(opcode);
        }
        if (operand.equals("op2"))
        {
            return decode3OpSrc1(opcode);
        }
        if (operand.equals("op3"))
        {
            return decode3OpSrc2(opcode);
        }

        // Unknown names fail this assertion only when assertions are enabled; otherwise 0 is
        // returned, the same value a decoded r0 gives.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        return String.format
        (
            "r%d, r%d, r%d",
            decode3OpDst(opcode),
            decode3OpSrc1(opcode),
            decode3OpSrc2(opcode)
        );
    }
}
