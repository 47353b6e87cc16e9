// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.cnd.dwarfdump.Dwarf;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.OP;

/**
 * A DWARF location expression decoded into its operations.
 */
public class DwarfExpression {
	private List<DwarfExpressionOperation> m_operations = new ArrayList<DwarfExpressionOperation>();

	/**
	 * Decodes the expression; decoding stops at an operation it does not know.
	 *
	 * @param data the encoded expression
	 * @param addressSize the size of a target address in bytes
	 */
	public DwarfExpression(byte[] data, int addressSize) {
		ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		while (in.hasRemaining()) {
			OP opcode = OP.fromValue(in.get() & 0xff);
			String kinds = opcode.operands();
			Object[] operands = new Object[kinds.length()];
			for (int i = 0; i < operands.length; i++) {
				operands[i] = readOperand(in, kinds.charAt(i), addressSize);
			}
			m_operations.add(new DwarfExpressionOperation(opcode, operands));
			if (opcode == OP.DW_OP_unknown) {
				break;
			}
		}
	}

	/**
	 * Addresses and 8-byte constants are Longs, blocks byte[], the other operands Integers.
	 */
	private static Object readOperand(ByteBuffer in, char kind, int addressSize) {
		switch (kind) {
		case 'a':
			return Dwarf.unsigned(in, addressSize);
		case 'o':
			return Dwarf.unsigned(in, 4);
		case 'Q':
		case 'q':
			return in.getLong();
		case 'u':
			return (int) Dwarf.uleb(in);
		case 's':
			return (int) Dwarf.sleb(in);
		case 'B':
			return in.get() & 0xff;
		case 'b':
			return (int) in.get();
		case 'H':
			return in.getShort() & 0xffff;
		case 'h':
			return (int) in.getShort();
		case 'k':
			byte[] block = new byte[(int) Dwarf.uleb(in)];
			in.get(block);
			return block;
		default:
			return in.getInt();
		}
	}

	/**
	 * @return the number of operations
	 */
	public int numOperations() {
		return m_operations.size();
	}

	/**
	 * @return the operation at this index
	 */
	public DwarfExpressionOperation getOperation(int index) {
		return m_operations.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (DwarfExpressionOperation operation : m_operations) {
			sb.append(sb.length() > 0 ? "; " : "").append(operation);
		}
		return sb.toString();
	}
}
