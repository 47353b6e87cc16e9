/*
 * Decodes an XS1C tinitdp instruction in 2r form. It exposes the source and source/destination
 * register fields of the stored opcode by operand name, and formats them as a thread-register
 * target followed by a plain register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1cInstruction_tinitdp_2r extends Instruction {
    xs1cInstruction_tinitdp_2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C, Mnemonics.TINITDP, "init (2r)", opcode, pc, 2, false, false, 1, false, false);
    }

    public long getOperandField(String name) {
        int opcode = getOpcode();
        if (name.equals("op1")) {
            return decode2OpSrcDst(opcode);
        }

        if (name.equals("op2")) {
            return decode2OpSrc(opcode);
        }

        // Reached for any name other than op1 or op2; without assertions enabled this returns 0
        // rather than failing.
        assert (false);
        return 0;
    }

    public String getOperandString() {
        int opcode = getOpcode();
        // The operand order differs from the op1/op2 numbering: decode2OpSrc names the thread, so
        // op2 7 and op1 2 print "t[r7]:dp, r2".
        return String.format("t[r%d]:dp, r%d", decode2OpSrc(opcode), decode2OpSrcDst(opcode));
    }
}
