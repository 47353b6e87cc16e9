/*
 * Decodes crc8 with four register operands: three come from the shared three-operand decoders and
 * the fourth from getBits(0, 4).
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Update a CRC value from the source registers; the fourth register operand is printed first.
class xs1bInstruction_crc8_l4r extends Instruction {

	xs1bInstruction_crc8_l4r(int opCode, long addr) {
		super(XeLoader.Architecture.XS1B, Mnemonics.CRC8, "crc8 (l4r)", opCode, addr, 4, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return decode3OpDst(getOpcode());
                } else if (field_name.equals("op2")) {
                        return decode3OpSrc1(getOpcode());
                } else if (field_name.equals("op3")) {
                        return decode3OpSrc2(getOpcode());
                } else if (field_name.equals("op4")) {
                        // The fourth register is read from the bits getBits(0, 4) selects, outside
                        // the three-operand decoders.
                        return getBits(0, 4, getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // Printing order differs from field order: with op1 = 1, op2 = 2, op3 = 3 and op4
                // = 0, the text is "r0, r1, r2, r3". Callers that need a specific operand must use
                // getOperandField rather than parse the string.
                return String.format("r%d, r%d, r%d, r%d", getBits(0, 4, opCode), decode3OpDst(opCode), decode3OpSrc1(opCode), decode3OpSrc2(opCode));
        }

}
