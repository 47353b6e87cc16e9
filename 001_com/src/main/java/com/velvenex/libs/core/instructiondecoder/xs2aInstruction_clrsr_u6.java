/*
 * Decodes the two-byte u6 form of clrsr for XS2A. Its single immediate is the getBits(16, 6) field
 * of the opcode, which getOperandField returns as op1 and getOperandString prints as hex text.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_clrsr_u6 extends Instruction {

    xs2aInstruction_clrsr_u6(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.CLRSR, "clrsr (u6)", opcode, pc, 2, false, false, 1, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return getBits(16, 6, this.getOpcode());
        }
        // Unknown names fail here under -ea; without it they silently yield 0.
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
