/*
 * Shared placeholder for the enclosing record's base address, which the reader substitutes when it
 * evaluates member locations.
 */
package com.velvenex.libs.core.dwarfhandler;

public class DebugParentLocation extends DebugLocation {
	private DebugParentLocation() {
		super(OPCODE.PARENT);
	}
	
	private static final DebugParentLocation instance = new DebugParentLocation();
	
	public static DebugParentLocation getInstance() {
		return instance;
	}
}
