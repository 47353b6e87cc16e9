/*
 * Decodes testwct (2r). Its field layout and output are the same as testct's; only the mnemonic
 * and display name differ.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_testwct_2r extends Instruction {
    xs2aInstruction_testwct_2r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.TESTWCT,"testwct (2r)" , _opcode,_pc,2 , false, true, 1, false,false);
    }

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
        // The source/destination field prints first as a plain register and the source second
        // inside res[...], so values 2 and 9 give "r2, res[r9]".
        return String.format("r%d, res[r%d]",decode2OpSrcDst(opcode), decode2OpSrc(opcode));
    }
}
