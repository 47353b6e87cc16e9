// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarf;

/**
 * One entry of a location list: the expression that holds from begin up to (not including) end.
 */
public class DwarfLocationListEntry {
	/**
	 * First address, absolute.
	 */
	public long begin;
	/**
	 * Address one past the last, absolute.
	 */
	public long end;
	/**
	 * Where the value is between begin and end.
	 */
	public DwarfExpression location;

	/**
	 * @param begin first address
	 * @param end address one past the last
	 * @param location the expression
	 */
	public DwarfLocationListEntry(long begin, long end, DwarfExpression location) {
		this.begin = begin;
		this.end = end;
		this.location = location;
	}

	@Override
	public String toString() {
		return String.format("[0x%x, 0x%x) %s", begin, end, location);
	}
}
