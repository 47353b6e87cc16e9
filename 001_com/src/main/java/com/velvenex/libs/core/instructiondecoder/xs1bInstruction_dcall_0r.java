package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

// The dcall instruction takes no operands and changes the flow of control.
class xs1bInstruction_dcall_0r extends Instruction {

	xs1bInstruction_dcall_0r(int opCode, long addr) {
		// true is passed in the tenth argument, as the branch classes do, and 2 as the short forms
		// do.
		super(XeLoader.Architecture.XS1B, Mnemonics.DCALL, "dcall (0r)", opCode, addr, 2, false, false, 1, true, false);
	}

        public long getOperandField(String field_name) {
		assert(false);
                return 0;
        }

        public String getOperandString() {
                return String.format("");
        }

}
