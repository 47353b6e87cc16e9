/*
 * Decodes the four-byte l3r form of divs for XS2A, which has three register operands taken by
 * decode3OpDst, decode3OpSrc1 and decode3OpSrc2. The same decoders back both getOperandField and
 * getOperandString, so op1 to op3 match the printed order. Its constructor passes 32 where the
 * other classes here, apart from divu, pass 1.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_divs_l3r extends Instruction {

    xs2aInstruction_divs_l3r(int opcode, long pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.DIVS, "divs (l3r)", opcode, pc, 4, false, false, 32, false, false);
    }

    @Override
    public long getOperandField(String opName) {
        if (opName.equals("op1")) {
            return decode3OpDst(this.getOpcode());
        } else if (opName.equals("op2")) {
            return decode3OpSrc1(this.getOpcode());
        } else if (opName.equals("op3")) {
            return decode3OpSrc2(this.getOpcode());
        }
        // With assertions disabled, a name other than op1 to op3 returns 0.
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        String resultString;
        int thisOpcode = this.getOpcode();
        resultString = String.format("r%d, r%d, r%d",
                (int) decode3OpDst(thisOpcode),
                (int) decode3OpSrc1(thisOpcode),
                (int) decode3OpSrc2(thisOpcode));
        return resultString;
    }
}
