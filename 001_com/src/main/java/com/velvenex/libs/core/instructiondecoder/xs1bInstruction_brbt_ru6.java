/*
 * Decodes the short bt form, taking the register from getBits(22, 4) and the offset from
 * getBits(16, 6). It passes 2 to the base where the lru6 form passes 4.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Branch to the constant offset if the 6-bit immediate source register is non-zero.
class xs1bInstruction_brbt_ru6 extends Instruction {

	xs1bInstruction_brbt_ru6(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.BRBT, "bt (ru6)", opCode, addr, 2, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return getBits(22, 4, getOpcode());
                } else if (field_name.equals("op2")) {
                        return getBits(16, 6, getOpcode());
                }
		// Reached for any name other than op1 or op2; with assertions off the caller gets 0.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // getOperandField("op2") yields the offset unsigned; only this text adds the minus
                // sign, so 0x5 reads "-0x5".
                return String.format("r%d, -0x%x", getBits(22, 4, opCode), getBits(16, 6, opCode));
        }

}
