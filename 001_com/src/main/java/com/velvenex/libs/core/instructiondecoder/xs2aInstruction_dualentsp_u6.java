/*
 * Decodes the two-byte u6 form of dualentsp for XS2A. Its single immediate is the getBits(16, 6)
 * field of the opcode, returned raw as op1 and printed as hex. It shares the mnemonic of the lu6
 * form and differs only in size and field extraction.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_dualentsp_u6 extends Instruction {

    xs2aInstruction_dualentsp_u6(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.DUALENTSP, "dualentsp (u6)", opcode, pc, 2, true, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return getBits(16, 6, this.getOpcode());
        }
        // Any other name fails the assertion when enabled and otherwise returns 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        resultString = String.format("0x%x", getBits(16, 6, thisOpcode));
        return resultString;
    }
}
