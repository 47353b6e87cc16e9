/*
 * Decodes XS2A sext in its rus form: a register followed by a constant. The constant is printed in
 * hex only after the raw encoded value is passed through reverseMap with the two tables below.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_sext_rus extends Instruction
{
    xs2aInstruction_sext_rus( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS2A,
            Mnemonics.SEXT,
            "sext (rus)",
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

        // op2 returns the raw decode2OpSrc value. Only getOperandString translates it through
        // reverseMap, so the field and the printed constant can differ.
        if (operand.equals("op1"))
        {
            return decode2OpSrcDst(opcode);
        }
        if (operand.equals("op2"))
        {
            return decode2OpSrc(opcode);
        }

        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        // Range tables used by reverseMap to translate the encoded operand
        final int[][] ranges =
        {
            {32,32},
            {1,8},
            {16,16},
            {24,24},
            {32,32},
        };
        // The tables are read row by row in step, and their five rows match the count passed to
        // reverseMap. Row 1 pairs {1,8} with {1,8}; rows 2 to 4 pair 16, 24 and 32 with 9, 10 and
        // 11; row 0 pairs 32 with 0.
        final int[][] mapsTo =
        {
            {0,0},
            {1,8},
            {9,9},
            {10,10},
            {11,11},
        };

        // The destination register prints as rN and the mapped constant prints in hex.
        return String.format
        (
            "r%d, 0x%x",
            decode2OpSrcDst(opcode),
            reverseMap(decode2OpSrc(opcode),5,ranges,mapsTo)
        );
    }
}
