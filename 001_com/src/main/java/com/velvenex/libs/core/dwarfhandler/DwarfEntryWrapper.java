/*
 * Base class for wrappers around a DWARF entry: it keeps the entry for subclasses and delegates
 * dump to it.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.io.PrintStream;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;

public abstract class DwarfEntryWrapper {
	protected DwarfEntry entry;
	public DwarfEntryWrapper (DwarfEntry entry) {
		this.entry = entry;
	}
	
	public DwarfEntry getDwarfEntry() {
		return entry;
	}

	public void dump(PrintStream out) {
		entry.dump(out);
	}
}
