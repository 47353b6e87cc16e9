/*
 * Decodes an init (l2r) form rendered as "t[rB]:cp, rA". Fields come from the two-operand
 * decoders, but the printed order is the reverse of the op1/op2 lookup order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_tinitcp_l2r extends Instruction {
    xs2aInstruction_tinitcp_l2r(int _opcode, long _pc) {
        super(XeLoader.Architecture.XS2A, Mnemonics.TINITCP,"init (l2r)" , _opcode,_pc,4 , false, false, 1, false,false);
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
        // op2 goes inside t[...] and op1 is printed last, so op1=3 with op2=6 prints "t[r6]:cp,
        // r3".
        return String.format("t[r%d]:cp, r%d", decode2OpSrc(opcode), decode2OpSrcDst(opcode));
    }
}
