/*
 * Decodes the long three-register crc32 form. It maps op1, op2 and op3 to the shared three-operand
 * destination and source decoders and prints them in that same order.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Add the 32 bits of the source register to a CRC value in the destination register.
class xs1bInstruction_crc32_l3r extends Instruction {

	xs1bInstruction_crc32_l3r(int opCode, long addr) {
		// Passes 1 in the ninth argument; the divs class passes 32 there.
		super(XeLoader.Architecture.XS1B, Mnemonics.CRC32, "crc32 (l3r)", opCode, addr, 4, false, false, 1, false, false);
	}

        public long getOperandField(String field_name) {
                if (field_name.equals("op1")) {
                        return decode3OpDst(getOpcode());
                } else if (field_name.equals("op2")) {
                        return decode3OpSrc1(getOpcode());
                } else if (field_name.equals("op3")) {
                        return decode3OpSrc2(getOpcode());
                }
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                // Destination 0 with sources 1 and 2 prints "r0, r1, r2".
                return String.format("r%d, r%d, r%d", decode3OpDst(opCode), decode3OpSrc1(opCode), decode3OpSrc2(opCode));
        }

}
