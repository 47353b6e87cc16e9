package com.velvenex.libs.core.dwarfhandler;

/**
 * Single shared marker for the frame base. Its opcode is CONSTANT, so it must be recognised by
 * type or identity, not by opcode.
 */
public class DebugFrameBaseLocation extends DebugLocation {
	private DebugFrameBaseLocation() {
		super(OPCODE.CONSTANT);
	}

	private static DebugFrameBaseLocation instance=new DebugFrameBaseLocation();
	
	public static DebugFrameBaseLocation getInstance() {
		return instance;
	}
}
