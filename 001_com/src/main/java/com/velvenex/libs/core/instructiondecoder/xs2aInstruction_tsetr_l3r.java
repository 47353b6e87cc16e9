/*
 * Decodes the long set (l3r) form with the three-operand decoders. The text reorders the fields:
 * source2 names the register in t[...], the destination follows the colon, and source1 comes last.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_tsetr_l3r extends Instruction {
    xs2aInstruction_tsetr_l3r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.TSETR,"set (l3r)" , _opcode,_pc,4 , false, false, 1, false,false);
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
        // With op1=2, op2=7 and op3=4 the output is "t[r4]:r2, r7". The bracketed register is op3
        // even though it is looked up last.
        return String.format("t[r%d]:r%d, r%d",decode3OpSrc2(opcode),decode3OpDst(opcode),decode3OpSrc1(opcode));
    }
}
