package com.velvenex.libs.core.dwarfhandler;

/**
 * Location holding a fixed value; its opcode is always CONSTANT.
 */
public class DebugConstant extends DebugLocation {
	private long value;

	/**
	 * @param value Value to store as constant
	 * @note Calling this method with an unsigned value, for example
	 *           0xffff_ffff, will cause value to be sign extended to 64 bits.
	 */
	public DebugConstant(long value) {
		super(OPCODE.CONSTANT);
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}
