/*
 * Translates a DWARF location expression of exactly one operation into the DebugLocation tree that
 * DebugVariableReader evaluates. Register, base-register, frame-base, member-offset and
 * absolute-address forms are handled. Any other opcode, and any expression with more or fewer
 * operations, yields null, which the reader reports as an unknown value.
 */
package com.velvenex.libs.core.dwarfhandler;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfExpression;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfExpressionOperation;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.OP;

public class DebugLocations {
	public static DebugLocation fromDwarfExpression(
			DwarfExpression expression) {
		if (expression.numOperations() != 1)
			return null;
		DwarfExpressionOperation op = expression.getOperation(0);
		OP opcode = op.getOpcode();
		int value = opcode.value();
		// The register opcodes form a contiguous range, so the register number is the distance
		// from reg0; for example, reg5 gives register 5.
		if ((value >= OP.DW_OP_reg0.value()) && (value <= OP.DW_OP_reg31.value())) {
			int reg = value - OP.DW_OP_reg0.value();
			return new DebugRegisterLocation(reg);
		}
		// A base-register form means memory at that register's contents plus the operand's offset.
		if ((value >= OP.DW_OP_breg0.value()) && (value <= OP.DW_OP_breg31.value())) {
			int reg = value - OP.DW_OP_breg0.value();
			Integer offset = (Integer) op.getOperand(0);
			return new DebugMemoryLocation(new DebugBinaryOp(DebugLocation.OPCODE.ADD, new DebugRegisterLocation(reg), new DebugConstant(offset)));
		}
		switch (opcode) {
		case DW_OP_fbreg: {
			Integer offset = (Integer) op.getOperand(0);
			return new DebugMemoryLocation(new DebugBinaryOp(DebugLocation.OPCODE.ADD,
					DebugFrameBaseLocation.getInstance(),
					new DebugConstant(offset)));
		}
		// The offset is relative to the enclosing record's base address, which the parent
		// placeholder stands for until the reader substitutes it.
		case DW_OP_plus_uconst: {
			Integer offset = (Integer) op.getOperand(0);
			return new DebugMemoryLocation(new DebugBinaryOp(DebugLocation.OPCODE.ADD, DebugParentLocation.getInstance(),
					new DebugConstant(offset)));
		}
		case DW_OP_addr: {
			Long address = (Long) op.getOperand(0);
			return new DebugMemoryLocation(new DebugConstant(address));
		}
		}
		return null;
	}

	/**
	 * Builds the same parent-plus-offset memory location as the plus_uconst case, for callers that
	 * already hold a plain byte offset.
	 */
	public static DebugLocation fromBaseAddressOffset(int offset) {
		return new DebugMemoryLocation(new DebugBinaryOp(DebugLocation.OPCODE.ADD, DebugParentLocation.getInstance(),
				new DebugConstant(offset)));
	}
}
