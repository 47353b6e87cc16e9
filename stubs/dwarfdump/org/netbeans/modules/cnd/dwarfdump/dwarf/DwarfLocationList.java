// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarf;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.netbeans.modules.cnd.dwarfdump.Dwarf;

/**
 * A location list of .debug_loc (DWARF 2 to 4).
 */
public class DwarfLocationList implements Iterable<DwarfLocationListEntry> {
	private List<DwarfLocationListEntry> m_entries = new ArrayList<DwarfLocationListEntry>();

	/**
	 * Reads the list at the buffer's position.
	 *
	 * @param in the .debug_loc section
	 * @param addressSize the size of a target address in bytes
	 * @param base the base address of the unit, until a base address entry changes it
	 */
	public DwarfLocationList(ByteBuffer in, int addressSize, long base) {
		long baseSelector = addressSize == 8 ? -1L : (1L << (8 * addressSize)) - 1;
		for (;;) {
			long begin = Dwarf.unsigned(in, addressSize);
			long end = Dwarf.unsigned(in, addressSize);
			if (begin == 0 && end == 0) {
				break;
			}
			if (begin == baseSelector) {
				base = end;
				continue;
			}
			byte[] expression = new byte[in.getShort() & 0xffff];
			in.get(expression);
			m_entries.add(new DwarfLocationListEntry(base + begin, base + end, new DwarfExpression(expression, addressSize)));
		}
	}

	@Override
	public Iterator<DwarfLocationListEntry> iterator() {
		return m_entries.iterator();
	}

	@Override
	public String toString() {
		return m_entries.toString();
	}
}
