/*
 * Decodes syncr (1r). Its single operand is the register field read by getBits(16,4,...) and is
 * shown as a resource reference, "res[rN]".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_syncr_1r extends Instruction {
    xs2aInstruction_syncr_1r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.SYNCR,"syncr (1r)" , _opcode,_pc,2 , false, true, 1, false,false);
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
        // Field 7 prints as "res[r7]".
        return String.format("res[r%d]",getBits(16,4,opcode));
    }
}
