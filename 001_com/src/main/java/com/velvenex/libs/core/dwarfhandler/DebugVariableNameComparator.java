/*
 * Stateless singleton comparator that orders variables by the natural String order of their names.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.util.Comparator;

public class DebugVariableNameComparator implements Comparator<DebugVariable> {
	private DebugVariableNameComparator() {
	}

	private static DebugVariableNameComparator instance = new DebugVariableNameComparator();

	public static DebugVariableNameComparator getInstance() {
		return instance;
	}

	@Override
	public int compare(DebugVariable o1, DebugVariable o2) {
		return o1.getName().compareTo(o2.getName());
	}

}
