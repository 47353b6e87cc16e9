// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarfconsts;

/**
 * Array orderings (DW_ORD_*); the ordinal is the DWARF value.
 */
public enum ORD {
	DW_ORD_row_major, DW_ORD_col_major;

	/**
	 * @return the ordering with this DWARF value, or null
	 */
	public static ORD fromValue(long value) {
		return value >= 0 && value < values().length ? values()[(int) value] : null;
	}
}
