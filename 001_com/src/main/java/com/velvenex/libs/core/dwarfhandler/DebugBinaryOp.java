/*
 * Location node that keeps an opcode and its two operand locations as given, for whatever
 * evaluates the expression tree.
 */
package com.velvenex.libs.core.dwarfhandler;

public class DebugBinaryOp extends DebugLocation {
	private DebugLocation first;
	private DebugLocation second;

	public DebugBinaryOp(OPCODE opcode, DebugLocation first, DebugLocation second) {
		super(opcode);
		this.first = first;
		this.second = second;
	}

	public DebugLocation getFirst() {
		return first;
	}
	
	public DebugLocation getSecond() {
		return second;
	}
}
