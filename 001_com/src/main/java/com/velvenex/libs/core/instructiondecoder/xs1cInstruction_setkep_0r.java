/*
 * Describes an XS1C instruction with mnemonic SETKEP and display name "set (0r)" that decodes
 * nothing from its opcode.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_setkep_0r extends Instruction
{
    xs1cInstruction_setkep_0r( int opcode,  long addressOfInstruction)
    {
        super
        (
            XeLoader.Architecture.XS1C,
            Mnemonics.SETKEP,
            "set (0r)",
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
        // Every name, op1 included, fails the assertion or returns 0, because no field is decoded.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString()
    {
        // The format has no specifiers, so the result is always "kep, r11".
        return String.format
        (
            "kep, r11"
        );
    }
}
