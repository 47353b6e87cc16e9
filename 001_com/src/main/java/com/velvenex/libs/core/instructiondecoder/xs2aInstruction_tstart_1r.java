/*
 * Decodes start (1r). Its one operand is the field read by getBits(16,4,...), shown as "t[rN]",
 * and op1 is the only field name it recognises.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_tstart_1r extends Instruction {
    xs2aInstruction_tstart_1r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.TSTART,"start (1r)" , _opcode,_pc,2 , false, false, 1, false,false);
    }

    @Override
    public long getOperandField(String fieldname) {
        if(fieldname.equals("op1")) {
            return getBits(16,4,getOpcode());
        }
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode=getOpcode();
        // Field 11 prints as "t[r11]".
        return String.format("t[r%d]",getBits(16,4,opcode));
    }
}
