/*
 * Maps program-counter ranges to location expressions for one variable. A single DWARF expression
 * becomes one entry that is valid everywhere. A DWARF location list becomes one entry per list
 * item, each scoped to that item's address range. A lookup returns the expression of the first
 * entry whose scope contains the pc.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.util.ArrayList;
import java.util.Collection;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfExpression;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfLocationList;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfLocationListEntry;

public class DebugLocationList {
	private static class DebugLocationEntry {
		public DebugScope scope;
		public DebugLocation expression;
		public DebugLocationEntry(DebugScope scope, DebugLocation expression) {
			this.scope = scope;
			this.expression = expression;
		}
	}
	private Collection<DebugLocationEntry> entries = new ArrayList<DebugLocationEntry>();
	
	public DebugLocationList(DebugLocation expression) {
		entries.add(new DebugLocationEntry(GlobalScope.getInstance(), expression));
	}

	public DebugLocationList(DwarfExpression expression) {
		this(DebugLocations.fromDwarfExpression(expression));
	}
	
	public DebugLocationList(DwarfLocationList list) {
		for (DwarfLocationListEntry entry : list) {
			DebugScope scope = null;
			// When begin equals end, the entry is scoped to exactly that one address.
			if (entry.begin == entry.end)
				scope = new SingleAddressScope(entry.begin);
			else 
				scope = new ContiguousScope(entry.begin, entry.end);
			entries.add(new DebugLocationEntry(scope, DebugLocations.fromDwarfExpression(entry.location)));
		}
	}
	
	/**
	 * Entries are searched in insertion order, so where scopes overlap the earliest entry wins.
	 * Returns null when no scope holds pc, and the returned expression may itself be null if
	 * fromDwarfExpression could not translate it.
	 */
	public DebugLocation getLocationAt(long pc) {
		for (DebugLocationEntry entry : entries) {
			if (entry.scope.contains(pc))
				return entry.expression;
		}
		return null;
	}
	
	
}
