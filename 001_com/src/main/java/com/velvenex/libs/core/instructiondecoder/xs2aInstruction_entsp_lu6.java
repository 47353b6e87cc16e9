/*
 * Decodes the four-byte lu6 form of entsp for XS2A. Its one immediate is assembled by
 * getBitsHL(16, 10, 0, 6) from the opcode; getOperandField returns it raw as op1, and
 * getOperandString prints it in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_entsp_lu6 extends Instruction {

    xs2aInstruction_entsp_lu6(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.ENTSP, "entsp (lu6)", opcode, pc, 4, true, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return getBitsHL(16, 10, 0, 6, this.getOpcode());
        }
        // Unknown names fail here when assertions are on and otherwise return 0.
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
