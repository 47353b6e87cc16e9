/*
 * Decodes waitef (1r), a single-register instruction whose operand is the getBits(16,4,...) field.
 * It prints as a bare register with no res[...] wrapper, unlike syncr.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_waitef_1r extends Instruction {
    xs2aInstruction_waitef_1r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.WAITEF,"waitef (1r)" , _opcode,_pc,2 , false, true, 1, true,false);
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
        // Field 0 prints as "r0".
        return String.format("r%d",getBits(16,4,opcode));
    }
}
