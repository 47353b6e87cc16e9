/*
 * Decodes sub (2rus) using the three-operand decoders. The third field is treated as an immediate,
 * so it prints in hex, while a lookup of op3 still returns the raw decoded number.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_sub_2rus extends Instruction {
    xs2aInstruction_sub_2rus(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.SUB,"sub (2rus)" , _opcode,_pc,2 , false, false, 1, false,false);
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
    public String getOperandString(){
        int opcode=getOpcode();
        // Fields 4, 5 and 3 format as "r4, r5, 0x3". The last value carries no r prefix because it
        // is not a register.
        return String.format("r%d, r%d, 0x%x", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode));
    }
}
