/*
 * Decodes the XS2A three-register store stw (l3r). Its operands are read through the shared
 * three-operand decoders and rendered as "rA, rB[rC]". Lookups for op1, op2 and op3 map to the
 * destination, source1 and source2 fields in that order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_stw_l3r extends Instruction {
    xs2aInstruction_stw_l3r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.STW,"stw (l3r)" , _opcode,_pc,4 , true, false, 1, false,false);
    }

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
        // Fields that decode to 1, 2 and 3 format as "r1, r2[r3]", with the third register inside
        // the brackets.
        return String.format("r%d, r%d[r%d]", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
    }
}
