/*
 * Location naming a machine register by number; its value is that register's contents.
 */
package com.velvenex.libs.core.dwarfhandler;

public class DebugRegisterLocation extends DebugLocation {
	private int reg;
	
	public DebugRegisterLocation(int reg) {
		super(OPCODE.REGISTER);
		this.reg = reg;
	}

	public int getReg() {
		return reg;
	}
}
