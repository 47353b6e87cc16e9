// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarf;

import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.OP;

/**
 * One operation of a location expression with its operands.
 */
public class DwarfExpressionOperation {
	private OP m_opcode;
	private Object[] m_operands;

	/**
	 * @param opcode the operation
	 * @param operands its operands (see DwarfExpression)
	 */
	public DwarfExpressionOperation(OP opcode, Object[] operands) {
		m_opcode = opcode;
		m_operands = operands;
	}

	/**
	 * @return the operation
	 */
	public OP getOpcode() {
		return m_opcode;
	}

	/**
	 * @return operand index: an Integer, or a Long for addresses and 8-byte constants, or a byte[] block
	 */
	public Object getOperand(int index) {
		return m_operands[index];
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(m_opcode.name());
		for (Object operand : m_operands) {
			sb.append(' ').append(operand instanceof Long ? "0x" + Long.toHexString((Long) operand)
					: operand instanceof byte[] ? "[" + ((byte[]) operand).length + " bytes]" : operand);
		}
		return sb.toString();
	}
}
