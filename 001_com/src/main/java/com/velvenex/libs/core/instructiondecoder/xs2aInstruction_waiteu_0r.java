/*
 * Decodes waiteu (0r), which has no operands. Every field lookup fails the assertion or returns 0,
 * and the operand text is empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_waiteu_0r extends Instruction {
    xs2aInstruction_waiteu_0r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.WAITEU,"waiteu (0r)" , _opcode,_pc,2 , false, true, 1, true,false);
    }

    @Override
    public long getOperandField(String fieldname) {
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        // Formatting an empty pattern returns an empty string, so the instruction shows no operand
        // text.
        return String.format("");
    }
}
