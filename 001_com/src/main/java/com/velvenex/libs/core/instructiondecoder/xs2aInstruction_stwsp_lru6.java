/*
 * Decodes the long stw (lru6) store relative to sp. It uses the same getBits and getBitsHL field
 * layout as the long dp form and differs only in mnemonic and the printed base register.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stwsp_lru6 extends Instruction {
    xs2aInstruction_stwsp_lru6(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.STWSP,"stw (lru6)" , _opcode,_pc,4 , true, false, 1, false,false);
    }

    @Override
    public long getOperandField(String fieldname) {
        if(fieldname.equals("op1")) {
            return getBits(6,4,getOpcode());
        }
        if(fieldname.equals("op2")) {
            return getBitsHL(16, 10, 0,6,getOpcode());
        }
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode=getOpcode();
        // Register 2 with an offset of 0x10 renders as "r2, sp[0x10]", and the offset is always
        // shown in hex.
        return String.format("r%d, sp[0x%x]", getBits(6,4,opcode), getBitsHL(16, 10, 0,6,opcode));
    }
}
