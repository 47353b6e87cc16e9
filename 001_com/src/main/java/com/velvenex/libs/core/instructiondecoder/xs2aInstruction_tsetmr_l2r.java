/*
 * Decodes tsetmr (l2r) with the two-operand decoders and prints both operands as plain registers
 * in op1, op2 order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_tsetmr_l2r extends Instruction {
    xs2aInstruction_tsetmr_l2r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.TSETMR,"tsetmr (l2r)" , _opcode,_pc,4 , false, false, 1, false,false);
    }

    /**
     * Names other than op1 and op2 fail the assertion when assertions are enabled; otherwise they
     * return 0.
     */
    @Override
    public long getOperandField(String fieldname) {
        if(fieldname.equals("op1")) {
            return decode2OpSrcDst(getOpcode());
        }
        if(fieldname.equals("op2")) {
            return decode2OpSrc(getOpcode());
        }
        assert(false);
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode=getOpcode();
        // Fields 5 and 0 format as "r5, r0".
        return String.format("r%d, r%d",decode2OpSrcDst(opcode),decode2OpSrc(opcode));
    }
}
