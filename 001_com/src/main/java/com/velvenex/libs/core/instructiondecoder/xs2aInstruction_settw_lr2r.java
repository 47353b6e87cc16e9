/*
 * Decodes one XS2A settw instruction in its lr2r form and renders its operands. Both registers
 * come from the two-operand decoders of Instruction, and each call reads them again from the
 * stored opcode.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_settw_lr2r extends Instruction
{
    xs2aInstruction_settw_lr2r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS2A,
            Mnemonics.SETTW,
            "settw (lr2r)",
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

        // op1 is the register printed inside res[...] and op2 the register after the comma,
        // matching the order in getOperandString.
        if (operand.equals("op1"))
        {
            return decode2OpSrc(opcode);
        }
        if (operand.equals("op2"))
        {
            return decode2OpSrcDst(opcode);
        }

        // Reached only for an unknown field name: with assertions enabled this throws
        // AssertionError, otherwise the call returns 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        return String.format
        (
            "res[r%d], r%d",
            decode2OpSrc(opcode),
            decode2OpSrcDst(opcode)
        );
    }
}
