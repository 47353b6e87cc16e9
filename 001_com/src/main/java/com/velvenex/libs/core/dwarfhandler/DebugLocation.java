/*
 * Abstract node of a location expression tree, where each subclass fixes its opcode and the
 * evaluator switches on that opcode.
 */
package com.velvenex.libs.core.dwarfhandler;

public abstract class DebugLocation {
	public enum OPCODE {
		REGISTER,
		ADDRESS,
		FRAME_BASE,
		CONSTANT,
		ADD,
		PARENT};
		private OPCODE opcode;
		
		public DebugLocation(OPCODE opcode) {
			this.opcode = opcode;
		}
		
		public OPCODE getOpcode() {
			return opcode;
		}
}
