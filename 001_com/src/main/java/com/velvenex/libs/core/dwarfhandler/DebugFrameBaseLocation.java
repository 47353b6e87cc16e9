package com.velvenex.libs.core.dwarfhandler;

/**
 * Single shared marker for the frame base. Its opcode is FRAME_BASE, which the reader resolves
 * through the function's frame base.
 */
public class DebugFrameBaseLocation extends DebugLocation {
	private DebugFrameBaseLocation() {
		super(OPCODE.FRAME_BASE);
	}

	private static DebugFrameBaseLocation instance=new DebugFrameBaseLocation();
	
	public static DebugFrameBaseLocation getInstance() {
		return instance;
	}
}
