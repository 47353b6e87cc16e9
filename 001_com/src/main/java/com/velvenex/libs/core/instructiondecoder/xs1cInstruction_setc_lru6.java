/*
 * Describes the XS1C setc instruction in lru6 form: a register read by getBits(6, 4) is printed
 * inside res[...], followed by an immediate from getBitsHL(16, 10, 0, 6) in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_setc_lru6 extends Instruction
{
    xs1cInstruction_setc_lru6( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS1C,
            Mnemonics.SETC,
            "setc (lru6)",
            opcode,
            addressOfInstruction,
            4,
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
            // These calls differ from setc (ru6), which reads getBits(22, 4) and getBits(16, 6).
            // Each call here is repeated in getOperandString and must match it.
            return getBits(6, 4, opcode);
        }
        if (operand.equals("op2"))
        {
            return getBitsHL(16, 10, 0, 6, opcode);
        }

        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        int  opcode = getOpcode();

        return String.format
        (
            "res[r%d], 0x%x",
            getBits(6, 4, opcode),
            getBitsHL(16, 10, 0, 6, opcode)
        );
    }
}
