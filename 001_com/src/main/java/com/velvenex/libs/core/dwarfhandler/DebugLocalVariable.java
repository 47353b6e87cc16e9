/*
 * Wraps a DWARF variable entry and also records its enclosing function, whose frame base the
 * reader needs for frame-relative locations.
 */
package com.velvenex.libs.core.dwarfhandler;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;

public class DebugLocalVariable extends DebugVariable {
	private DebugFunction parent;
	public DebugLocalVariable (DwarfEntry entry, DebugFunction parent) {
		super(entry);
		this.parent = parent;
	}
	public DebugFunction getParent() {
		return parent;
	}
}
