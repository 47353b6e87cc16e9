/*
 * Decodes an XS2A bitrev instruction in 2r form. It exposes the source/destination and source
 * register fields by name and prints them as two registers in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_bitrev_2r extends Instruction {
    xs2aInstruction_bitrev_2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.BITREV, "bitrev (2r)", opcode, pc, 2, false, false, 1, false, false);
    }

    public long getOperandField(String name) {
        int opcode = getOpcode();
        if (name.equals("op1")) {
            return decode2OpSrcDst(opcode);
        }

        if (name.equals("op2")) {
            return decode2OpSrc(opcode);
        }

        // Names other than op1 and op2 assert when enabled and otherwise return 0.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // Destination field first, then source; fields 5 and 0 print "r5, r0".
        return String.format("r%d, r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
    }
}
