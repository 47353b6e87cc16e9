/*
 * Decodes the four-byte lu6 form of dualentsp for XS2A. Its single immediate is the getBitsHL(16,
 * 10, 0, 6) field, returned raw as op1 and printed as hex. Like entsp and the u6 form, it passes
 * true as the first flag after the size.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_dualentsp_lu6 extends Instruction {

    xs2aInstruction_dualentsp_lu6(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.DUALENTSP, "dualentsp (lu6)", opcode, pc, 4, true, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return getBitsHL(16, 10, 0, 6, this.getOpcode());
        }
        // Under -ea, unknown names fail here; otherwise they yield 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        resultString = String.format("0x%x", getBitsHL(16, 10, 0, 6, thisOpcode));
        return resultString;
    }
}
