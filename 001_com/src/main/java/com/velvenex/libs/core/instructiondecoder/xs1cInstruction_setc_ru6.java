/*
 * Describes the XS1C setc instruction in ru6 form. It decodes a register with getBits(22, 4) and
 * an immediate with getBits(16, 6), for both field lookup and display.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_setc_ru6 extends Instruction
{
    xs1cInstruction_setc_ru6( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS1C,
            Mnemonics.SETC,
            "setc (ru6)",
            opcode,
            addressOfInstruction,
            2,
            false,
            true,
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
            return getBits(22, 4, opcode);
        }
        if (operand.equals("op2"))
        {
            return getBits(16, 6, opcode);
        }

        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        // With a register field of 3 and an immediate of 10, this yields "res[r3], 0xa".
        return String.format
        (
            "res[r%d], 0x%x",
            getBits(22, 4, opcode),
            getBits(16, 6, opcode)
        );
    }
}
