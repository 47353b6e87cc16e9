// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarf;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.cnd.dwarfdump.CompilationUnit;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.ATE;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.ORD;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.TAG;

/**
 * One debugging information entry: its tag, its attributes and its children.
 */
public class DwarfEntry {
	private static final int DW_AT_location = 0x02;
	private static final int DW_AT_name = 0x03;
	private static final int DW_AT_ordering = 0x09;
	private static final int DW_AT_byte_size = 0x0b;
	private static final int DW_AT_low_pc = 0x11;
	private static final int DW_AT_high_pc = 0x12;
	private static final int DW_AT_const_value = 0x1c;
	private static final int DW_AT_lower_bound = 0x22;
	private static final int DW_AT_upper_bound = 0x2f;
	private static final int DW_AT_abstract_origin = 0x31;
	private static final int DW_AT_count = 0x37;
	private static final int DW_AT_data_member_location = 0x38;
	private static final int DW_AT_encoding = 0x3e;
	private static final int DW_AT_frame_base = 0x40;
	private static final int DW_AT_specification = 0x47;
	private static final int DW_AT_type = 0x49;
	private static final int DW_FORM_addr = 0x01;
	private static final int DW_FORM_sec_offset = 0x17;
	/**
	 * Attribute names for the dump, DW_AT_sibling (1) to DW_AT_linkage_name (0x6e); "-" marks unused values.
	 */
	private static final String[] ATTRIBUTE_NAMES = ("sibling location name - - - - - ordering - byte_size bit_offset "
			+ "bit_size - - stmt_list low_pc high_pc language - discr discr_value visibility import string_length "
			+ "common_reference comp_dir const_value containing_type default_value - inline is_optional lower_bound - - "
			+ "producer - prototyped - - return_addr - start_scope - bit_stride upper_bound - abstract_origin "
			+ "accessibility address_class artificial base_types calling_convention count data_member_location "
			+ "decl_column decl_file decl_line declaration discr_list encoding external frame_base friend "
			+ "identifier_case macro_info namelist_item priority segment specification static_link type use_location "
			+ "variable_parameter virtuality vtable_elem_location allocated associated data_location byte_stride "
			+ "entry_pc use_UTF8 extension ranges trampoline call_column call_file call_line description binary_scale "
			+ "decimal_scale small decimal_sign digit_count picture_string mutable threads_scaled explicit "
			+ "object_pointer endianity elemental pure recursive signature main_subprogram data_bit_offset const_expr "
			+ "enum_class linkage_name").split(" ");

	private CompilationUnit m_unit;
	private long m_offset;
	private int[] m_spec;
	private Object[] m_values;
	private List<DwarfEntry> m_children = new ArrayList<DwarfEntry>();

	/**
	 * @param unit the unit the entry belongs to
	 * @param offset its .debug_info offset
	 * @param spec {tag, has children, attribute, form, attribute, form, ...}
	 * @param values the attribute values, in the order of spec, as CompilationUnit reads them
	 */
	public DwarfEntry(CompilationUnit unit, long offset, int[] spec, Object[] values) {
		m_unit = unit;
		m_offset = offset;
		m_spec = spec;
		m_values = values;
	}

	private int find(int attr) {
		for (int i = 0; i < m_values.length; i++) {
			if (m_spec[2 + 2 * i] == attr) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return the value of the attribute as read (see CompilationUnit), or null if absent
	 */
	public Object getAttribute(int attr) {
		int i = find(attr);
		return i < 0 ? null : m_values[i];
	}

	/**
	 * @return the value of an attribute of a constant form (data1/2/4/8, sdata, udata), else null
	 */
	private Long getConstant(int attr) {
		int i = find(attr);
		int form = i < 0 ? 0 : m_spec[3 + 2 * i];
		boolean constant = form == 0x05 || form == 0x06 || form == 0x07 || form == 0x0b || form == 0x0d || form == 0x0f;
		return constant ? (Long) m_values[i] : null;
	}

	private DwarfEntry getReference(int attr) {
		Long offset = (Long) getAttribute(attr);
		return offset == null ? null : m_unit.getDwarf().getEntry(offset);
	}

	/**
	 * A block or expression gives a DwarfExpression, a section offset (or data4/data8 before DWARF 4)
	 * a DwarfLocationList of .debug_loc, any other constant an Integer (a member offset).
	 */
	private Object getLocation(int attr) {
		int i = find(attr);
		if (i < 0) {
			return null;
		}
		int form = m_spec[3 + 2 * i];
		if (m_values[i] instanceof byte[]) {
			return new DwarfExpression((byte[]) m_values[i], m_unit.getAddressSize());
		}
		long value = (Long) m_values[i];
		if (form == DW_FORM_sec_offset || (m_unit.getVersion() < 4 && (form == 0x06 || form == 0x07))) {
			return new DwarfLocationList(m_unit.getDwarf().getSection(".debug_loc").position((int) value),
					m_unit.getAddressSize(), m_unit.getBaseAddress());
		}
		return Integer.valueOf((int) value);
	}

	/**
	 * @return the tag of the entry
	 */
	public TAG getKind() {
		return TAG.fromValue(m_spec[0]);
	}

	/**
	 * @return the tag of the entry
	 */
	public TAG getTag() {
		return getKind();
	}

	/**
	 * @return DW_AT_name, else that of the abstract origin or specification, else null
	 */
	public String getName() {
		String name = (String) getAttribute(DW_AT_name);
		DwarfEntry origin = getOrigin();
		return name != null || origin == null ? name : origin.getName();
	}

	/**
	 * @return the entry DW_AT_abstract_origin refers to, else the one DW_AT_specification refers to, else null
	 */
	private DwarfEntry getOrigin() {
		DwarfEntry origin = getReference(DW_AT_abstract_origin);
		return origin != null ? origin : getReference(DW_AT_specification);
	}

	/**
	 * @return the entry DW_AT_type refers to, else the type of the abstract origin or specification, else null
	 */
	public DwarfEntry getDwarfType() {
		DwarfEntry type = getReference(DW_AT_type);
		DwarfEntry origin = getOrigin();
		return type != null || origin == null ? type : origin.getDwarfType();
	}

	/**
	 * @return the children in order, empty for a leaf
	 */
	public List<DwarfEntry> getChildren() {
		return m_children;
	}

	/**
	 * @return DW_AT_low_pc, or null
	 */
	public Long getLowPc() {
		return (Long) getAttribute(DW_AT_low_pc);
	}

	/**
	 * @return DW_AT_high_pc as an address one past the end (a constant form is an offset from low pc), or null
	 */
	public Long getHighPc() {
		int i = find(DW_AT_high_pc);
		if (i < 0) {
			return null;
		}
		long value = (Long) m_values[i];
		return m_spec[3 + 2 * i] == DW_FORM_addr ? value : getLowPc() + value;
	}

	/**
	 * @return DW_AT_frame_base as a DwarfExpression or DwarfLocationList, or null
	 */
	public Object getFrameBase() {
		return getLocation(DW_AT_frame_base);
	}

	/**
	 * @return DW_AT_location as a DwarfExpression or DwarfLocationList, or null
	 */
	public Object getLocation() {
		return getLocation(DW_AT_location);
	}

	/**
	 * @return DW_AT_data_member_location as a DwarfExpression, DwarfLocationList or Integer offset, or null
	 */
	public Object getDataMemberLocation() {
		return getLocation(DW_AT_data_member_location);
	}

	/**
	 * @return DW_AT_encoding, or null
	 */
	public ATE getEncoding() {
		Long value = getConstant(DW_AT_encoding);
		return value == null ? null : ATE.fromValue(value);
	}

	/**
	 * @return DW_AT_byte_size, or null
	 */
	public Long getByteSize() {
		return getConstant(DW_AT_byte_size);
	}

	/**
	 * @return DW_AT_const_value if it is a constant (sdata signed, the other forms unsigned), or null
	 */
	public Long getConstValue() {
		return getConstant(DW_AT_const_value);
	}

	/**
	 * @return DW_AT_ordering, or null
	 */
	public ORD getOrdering() {
		Long value = getConstant(DW_AT_ordering);
		return value == null ? null : ORD.fromValue(value);
	}

	/**
	 * @return DW_AT_lower_bound if it is a constant, or null
	 */
	public Long getLowerBound() {
		return getConstant(DW_AT_lower_bound);
	}

	/**
	 * @return DW_AT_upper_bound if it is a constant, or null
	 */
	public Long getUpperBound() {
		return getConstant(DW_AT_upper_bound);
	}

	/**
	 * @return DW_AT_count if it is a constant, or null
	 */
	public Long getCount() {
		return getConstant(DW_AT_count);
	}

	/**
	 * Prints the entry, its attributes and, indented, its children.
	 */
	public void dump(PrintStream out) {
		dump(out, "");
	}

	private void dump(PrintStream out, String indent) {
		TAG tag = getKind();
		out.printf("%s<0x%x> %s%n", indent, m_offset, tag != TAG.DW_TAG_unknown ? tag : "DW_TAG_0x" + Integer.toHexString(m_spec[0]));
		for (int i = 0; i < m_values.length; i++) {
			int attr = m_spec[2 + 2 * i];
			int form = m_spec[3 + 2 * i];
			Object value = m_values[i];
			String text;
			if (attr == DW_AT_location || attr == DW_AT_frame_base || attr == DW_AT_data_member_location) {
				text = String.valueOf(getLocation(attr));
			} else if (value instanceof byte[]) {
				StringBuilder bytes = new StringBuilder("block");
				for (byte b : (byte[]) value) {
					bytes.append(String.format(" %02x", b));
				}
				text = bytes.toString();
			} else if (form == DW_FORM_addr || (form >= 0x10 && form <= 0x15)) {
				text = String.format(form == DW_FORM_addr ? "0x%x" : "<0x%x>", value);
			} else {
				text = String.valueOf(value);
			}
			String name = attr < ATTRIBUTE_NAMES.length + 1 ? ATTRIBUTE_NAMES[attr - 1] : "-";
			out.printf("%s    DW_AT_%s: %s%n", indent, name.equals("-") ? "0x" + Integer.toHexString(attr) : name, text);
		}
		for (DwarfEntry child : m_children) {
			child.dump(out, indent + "  ");
		}
	}
}
