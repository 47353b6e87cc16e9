/*
 * Wraps a DWARF variable entry and converts its type and location lazily on first request, caching
 * each result in a field.
 */
package com.velvenex.libs.core.dwarfhandler;

import com.velvenex.libs.core.dwarfhandler.type.DebugType;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfExpression;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfLocationList;

public class DebugVariable extends DwarfEntryWrapper {
	private DebugLocationList location;
	private DebugType type;

	public DebugVariable(DwarfEntry entry) {
		super(entry);
	}

	public DebugType getType() {
		// A null result is not remembered, so the conversion is retried on every call until it
		// succeeds.
		if (type == null) {
			type = DebugType.fromDwarfEntry(entry.getDwarfType());
		}

		return type;
	}

	public DebugLocationList getLocation() {
		if (location == null) {
			Object loc = entry.getLocation();
			// The entry's location is either a single expression or a pc-ranged list; any other or
			// absent form leaves location null.
			if (loc != null) {
				if (loc instanceof DwarfExpression) {
					location = new DebugLocationList((DwarfExpression) loc);
				} else if (loc instanceof DwarfLocationList) {
					location = new DebugLocationList((DwarfLocationList) loc);
				}
			}
		}
		return location;
	}

	public String getName() {
		return entry.getName();
	}

	public DebugLocation getLocationAt(long pc) {
		// Called for its side effect of filling the cached location field, which the next lines
		// read.
		getLocation();
		if (location == null)
			return null;
		return location.getLocationAt(pc);

	}

}
