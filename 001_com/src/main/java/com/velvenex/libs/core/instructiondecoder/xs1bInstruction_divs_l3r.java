package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// Perform signed division of the source register containing the dividend by the source register containing the divisor. The result is then stored to the destination register.
class xs1bInstruction_divs_l3r extends Instruction {

	xs1bInstruction_divs_l3r(int opCode, long addr) {
		// 32 is passed in the ninth argument, where every other class here passes 1.
		super(XeLoader.Architecture.XS1B, Mnemonics.DIVS, "divs (l3r)", opCode, addr, 4, false, false, 32, false, false);
	}

        public long getOperandField(String field_name) {
                // The fields and print order match crc32 (l3r): op1, op2 and op3 print in that
                // order.
                if (field_name.equals("op1")) {
                        return decode3OpDst(getOpcode());
                } else if (field_name.equals("op2")) {
                        return decode3OpSrc1(getOpcode());
                } else if (field_name.equals("op3")) {
                        return decode3OpSrc2(getOpcode());
                }
		// Unknown names return 0 when assertions are disabled.
		assert(false);
                return 0;
        }

        public String getOperandString() {
		int opCode=getOpcode();
                return String.format("r%d, r%d, r%d", decode3OpDst(opCode), decode3OpSrc1(opCode), decode3OpSrc2(opCode));
        }

}
