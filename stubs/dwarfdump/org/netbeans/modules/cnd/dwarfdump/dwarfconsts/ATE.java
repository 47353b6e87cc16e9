// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarfconsts;

/**
 * Base type encodings (DW_ATE_*); the DWARF value is the ordinal plus one.
 */
public enum ATE {
	DW_ATE_address, DW_ATE_boolean, DW_ATE_complex_float, DW_ATE_float, DW_ATE_signed, DW_ATE_signed_char,
	DW_ATE_unsigned, DW_ATE_unsigned_char, DW_ATE_imaginary_float, DW_ATE_packed_decimal, DW_ATE_numeric_string,
	DW_ATE_edited, DW_ATE_signed_fixed, DW_ATE_unsigned_fixed, DW_ATE_decimal_float, DW_ATE_UTF;

	/**
	 * @return the encoding with this DWARF value, or null
	 */
	public static ATE fromValue(long value) {
		return value >= 1 && value <= values().length ? values()[(int) value - 1] : null;
	}
}
