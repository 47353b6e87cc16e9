/*
 * Location whose value lives in memory at the address computed by the wrapped sub-expression.
 */
package com.velvenex.libs.core.dwarfhandler;

public class DebugMemoryLocation extends DebugLocation {
	DebugLocation address;
	DebugMemoryLocation(DebugLocation address) {
		super(OPCODE.ADDRESS);
		this.address = address;
	}
	
	public DebugLocation getAddress() {
		return address;
	}
}
