/*
 * Represents an XS1C waiteu instruction that takes no operands. Every operand lookup is an error,
 * and the operand string is empty.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_waiteu_0r extends Instruction {
    xs1cInstruction_waiteu_0r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C, Mnemonics.WAITEU, "waiteu (0r)", opcode, pc, 2, false, true, 1, true, false);
    }

    public long getOperandField(String name) {
        // No name is valid for this form, so every call fails the assertion or, with assertions
        // off, returns 0.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        // Formatting an empty pattern with no arguments produces an empty string.
        return String.format("");
    }
}
