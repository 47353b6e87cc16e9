/*
 * Decodes the short stw (ru6) sp-relative store. The register and offset come from single getBits
 * fields at the same positions as the short dp form.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stwsp_ru6 extends Instruction {
    xs2aInstruction_stwsp_ru6(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.STWSP,"stw (ru6)" , _opcode,_pc,2 , true, false, 1, false,false);
    }

    /**
     * Any name besides op1 or op2 trips the assertion when assertions are enabled; otherwise it
     * quietly returns 0.
     */
    @Override
    public long getOperandField(String fieldname) {
        if(fieldname.equals("op1")) {
            return getBits(22,4,getOpcode());
        }
        if(fieldname.equals("op2")) {
            return getBits(16, 6,getOpcode());
        }
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode=getOpcode();
        return String.format("r%d, sp[0x%x]", getBits(22,4,opcode), getBits(16, 6,opcode));
    }
}
