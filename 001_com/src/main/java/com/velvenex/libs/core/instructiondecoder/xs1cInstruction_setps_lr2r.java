/*
 * Describes an XS1C instruction with mnemonic SETPS and display name "set (lr2r)". Its two
 * registers decode like setn (lr2r), but the first is printed inside ps[...] rather than res[...].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_setps_lr2r extends Instruction
{
    xs1cInstruction_setps_lr2r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS1C,
            Mnemonics.SETPS,
            "set (lr2r)",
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

        if (operand.equals("op1"))
        {
            return decode2OpSrc(opcode);
        }
        if (operand.equals("op2"))
        {
            return decode2OpSrcDst(opcode);
        }

        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        // With op1 = 4 and op2 = 1, this prints "ps[r4], r1".
        return String.format
        (
            "ps[r%d], r%d",
            decode2OpSrc(opcode),
            decode2OpSrcDst(opcode)
        );
    }
}
