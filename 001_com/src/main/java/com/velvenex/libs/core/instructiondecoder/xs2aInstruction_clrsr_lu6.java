/*
 * Decodes the four-byte lu6 form of clrsr for XS2A. Both operand methods read one immediate
 * through getBitsHL(16, 10, 0, 6) on the opcode: getOperandField returns it raw as op1, and
 * getOperandString prints it in hex.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_clrsr_lu6 extends Instruction {

    xs2aInstruction_clrsr_lu6(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.CLRSR, "clrsr (lu6)", opcode, pc, 4, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return getBitsHL(16, 10, 0, 6, this.getOpcode());
        }
        // Any name other than op1 fails the assertion when assertions are enabled; otherwise the
        // method returns 0.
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
