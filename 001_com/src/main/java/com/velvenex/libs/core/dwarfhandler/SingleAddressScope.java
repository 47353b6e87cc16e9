/*
 * Scope that matches exactly one pc, used for location-list entries whose begin and end are equal;
 * dump prints that address in decimal.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.io.PrintStream;

public class SingleAddressScope implements DebugScope {
	private long address;

	public SingleAddressScope(long address) {
		this.address = address;
	}

	@Override
	public boolean contains(long pc) {
		return (pc == address);
	}

	@Override
	public void dump(PrintStream out) {
		out.print(address);
	}
}
