/*
 * Decodes unzip (l2rus) using the three-operand decoders. The last operand prints as a hex
 * immediate, as in sub (2rus), while op3 still returns the decoded number unchanged.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_unzip_l2rus extends Instruction {
    xs2aInstruction_unzip_l2rus(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.UNZIP,"unzip (l2rus)" , _opcode,_pc,4 , false, false, 1, false,false);
    }

    /**
     * Any name other than op1, op2 or op3 fails the assertion when assertions are on; otherwise it
     * returns 0.
     */
    @Override
    public long getOperandField(String fieldname) {
        if(fieldname.equals("op1")) {
            return decode3OpDst(getOpcode());
        }
        if(fieldname.equals("op2")) {
            return decode3OpSrc1(getOpcode());
        }
        if(fieldname.equals("op3")) {
            return decode3OpSrc2(getOpcode());
        }
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode=getOpcode();
        // Fields 1, 2 and 10 give "r1, r2, 0xa".
        return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
    }
}
