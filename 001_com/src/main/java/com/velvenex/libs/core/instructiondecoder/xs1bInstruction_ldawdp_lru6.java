/*
 * Decodes the long dp-relative address load: the destination register comes from getBits(6, 4) and
 * the offset from two opcode fields through getBitsHL, shown as rN, dp[offset].
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs1bInstruction_ldawdp_lru6 extends Instruction {
	/*
	 * Load address relative to dp
	 * ldaw ra, dp[lu6]
	 */

	xs1bInstruction_ldawdp_lru6(int opcode, long pcAddress) {
		super(XeLoader.Architecture.XS1B, Mnemonics.LDAWDP, "ldaw (lru6)", opcode, pcAddress, 4, false, false, 1, false, false);
	}

	@Override
	public long getOperandField(String name) {
		if (name.equals("op1")) {
			// The register field uses different arguments than in the short ru6 form, which reads
			// it with getBits(22, 4).
			return getBits(6, 4, getOpcode());
		} else if (name.equals("op2")) {
			return getBitsHL(16, 10, 0, 6, getOpcode());
		} else {
			assert (false);
			return 0;
		}
	}

	@Override
	public String getOperandString() {
		int opcode = this.getOpcode();
		return String.format("r%d, dp[0x%x]", getBits(6, 4, opcode), getBitsHL(16, 10, 0, 6, opcode));
	}
}
