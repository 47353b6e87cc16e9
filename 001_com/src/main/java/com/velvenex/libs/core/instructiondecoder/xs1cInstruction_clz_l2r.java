/*
 * Decodes a two-register XS1C instruction, with op1 from decode2OpSrcDst and op2 from
 * decode2OpSrc, printed as "rA, rB".
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Instruction clz (l2r)
 */
class xs1cInstruction_clz_l2r extends Instruction {

    /**
     * Apart from the mnemonic and the name, these are the same arguments as byterev (l2r).
     */
    xs1cInstruction_clz_l2r(int opcode, long pc) {
        super(XeLoader.Architecture.XS1C,
                Mnemonics.CLZ, "clz (l2r)",
                opcode, pc,
                4, false, false, 1,
                false, false);
    }

    /**
     * Any other name fails the assert under -ea and yields 0 without it.
     */
    @Override
    public long getOperandField(String operandName) {
        if (operandName.equals("op1")) {
            return Instruction.decode2OpSrcDst(getOpcode());
        } else if (operandName.equals("op2")) {
            return Instruction.decode2OpSrc(getOpcode());
        }
        assert false;
        return 0;
    }

    @Override
    public String getOperandString() {
        int opcode = getOpcode();
        return String.format("r%d, r%d", Instruction.decode2OpSrcDst(opcode), Instruction.decode2OpSrc(opcode));
    }
}
