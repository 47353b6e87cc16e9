// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump;

import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfStatementList;
import org.netbeans.modules.cnd.dwarfdump.exception.WrongFileFormatException;

/**
 * One compilation unit of .debug_info (DWARF 2 to 4): its entry tree and its line table.
 */
public class CompilationUnit {
	private static final int DW_AT_name = 0x03;
	private static final int DW_AT_stmt_list = 0x10;
	private static final int DW_AT_comp_dir = 0x1b;
	private static final int DW_AT_declaration = 0x3c;
	private static final int DW_FORM_indirect = 0x16;

	private Dwarf m_dwarf;
	private long m_offset;
	private int m_version;
	private int m_addressSize;
	private DwarfEntry m_root;
	private DwarfStatementList m_statementList;

	/**
	 * Reads the unit that starts at the buffer's position and leaves the buffer after it.
	 *
	 * @param dwarf the image the unit belongs to
	 * @param info the .debug_info section
	 * @throws WrongFileFormatException if the unit is not DWARF 2 to 4 or cannot be read
	 */
	public CompilationUnit(Dwarf dwarf, ByteBuffer info) throws WrongFileFormatException {
		m_dwarf = dwarf;
		m_offset = info.position();
		long length = info.getInt() & 0xffffffffL;
		if (length >= 0xfffffff0L) {
			throw new WrongFileFormatException("64-bit DWARF is not supported");
		}
		int end = info.position() + (int) length;
		m_version = info.getShort();
		if (m_version < 2 || m_version > 4) {
			throw new WrongFileFormatException("DWARF version " + m_version + " is not supported");
		}
		Map<Integer, int[]> abbrevs = readAbbrevs(dwarf.getSection(".debug_abbrev").position(info.getInt()));
		m_addressSize = info.get();
		Deque<DwarfEntry> parents = new ArrayDeque<DwarfEntry>();
		while (info.position() < end) {
			long offset = info.position();
			int code = (int) Dwarf.uleb(info);
			if (code == 0) {
				parents.poll();
				continue;
			}
			int[] spec = abbrevs.get(code);
			if (spec == null) {
				throw new WrongFileFormatException("unknown abbreviation " + code + " at .debug_info 0x" + Long.toHexString(offset));
			}
			Object[] values = new Object[spec.length / 2 - 1];
			for (int i = 0; i < values.length; i++) {
				if (spec[3 + 2 * i] == DW_FORM_indirect) {
					spec = spec.clone();
					spec[3 + 2 * i] = (int) Dwarf.uleb(info);
				}
				values[i] = readValue(info, spec[3 + 2 * i]);
			}
			DwarfEntry entry = new DwarfEntry(this, offset, spec, values);
			dwarf.addEntry(offset, entry);
			if (m_root == null) {
				m_root = entry;
			} else if (!parents.isEmpty()) {
				parents.peek().getChildren().add(entry);
			}
			if (spec[1] != 0) {
				parents.push(entry);
			}
		}
		info.position(end);
		Long lineOffset = m_root == null ? null : (Long) m_root.getAttribute(DW_AT_stmt_list);
		ByteBuffer line = dwarf.getSection(".debug_line");
		if (lineOffset != null && line != null) {
			m_statementList = new DwarfStatementList(line.position(lineOffset.intValue()), getCompilationDir());
		}
	}

	/**
	 * Reads the abbreviation table at the buffer's position: code to {tag, has children, attribute,
	 * form, attribute, form, ...}.
	 */
	private static Map<Integer, int[]> readAbbrevs(ByteBuffer in) {
		Map<Integer, int[]> abbrevs = new HashMap<Integer, int[]>();
		for (int code = (int) Dwarf.uleb(in); code != 0; code = (int) Dwarf.uleb(in)) {
			int[] spec = new int[] {(int) Dwarf.uleb(in), in.get()};
			for (long attr = Dwarf.uleb(in), form = Dwarf.uleb(in); attr != 0; attr = Dwarf.uleb(in), form = Dwarf.uleb(in)) {
				spec = Arrays.copyOf(spec, spec.length + 2);
				spec[spec.length - 2] = (int) attr;
				spec[spec.length - 1] = (int) form;
			}
			abbrevs.put(code, spec);
		}
		return abbrevs;
	}

	/**
	 * Reads one attribute value: a Long for numbers, addresses, flags and section offsets, the
	 * .debug_info offset as a Long for references (null for type signatures), a String for strings
	 * and a byte[] for blocks and expressions.
	 */
	private Object readValue(ByteBuffer in, int form) throws WrongFileFormatException {
		switch (form) {
		case 0x01: // addr
			return Dwarf.unsigned(in, m_addressSize);
		case 0x03: // block2
			return block(in, in.getShort() & 0xffff);
		case 0x04: // block4
			return block(in, in.getInt());
		case 0x09: // block
		case 0x18: // exprloc
			return block(in, (int) Dwarf.uleb(in));
		case 0x0a: // block1
			return block(in, in.get() & 0xff);
		case 0x0b: // data1
		case 0x0c: // flag
			return Dwarf.unsigned(in, 1);
		case 0x05: // data2
			return Dwarf.unsigned(in, 2);
		case 0x06: // data4
		case 0x17: // sec_offset
			return Dwarf.unsigned(in, 4);
		case 0x07: // data8
			return in.getLong();
		case 0x08: // string
			return Dwarf.cstring(in);
		case 0x0d: // sdata
			return Dwarf.sleb(in);
		case 0x0e: // strp
			return Dwarf.cstring(m_dwarf.getSection(".debug_str").position(in.getInt()));
		case 0x0f: // udata
			return Dwarf.uleb(in);
		case 0x10: // ref_addr
			return Dwarf.unsigned(in, m_version == 2 ? m_addressSize : 4);
		case 0x11: // ref1
			return m_offset + Dwarf.unsigned(in, 1);
		case 0x12: // ref2
			return m_offset + Dwarf.unsigned(in, 2);
		case 0x13: // ref4
			return m_offset + Dwarf.unsigned(in, 4);
		case 0x14: // ref8
			return m_offset + in.getLong();
		case 0x15: // ref_udata
			return m_offset + Dwarf.uleb(in);
		case 0x19: // flag_present
			return Long.valueOf(1);
		case 0x20: // ref_sig8: type units are not read
			in.getLong();
			return null;
		default:
			throw new WrongFileFormatException("unsupported attribute form 0x" + Integer.toHexString(form));
		}
	}

	private static byte[] block(ByteBuffer in, int length) {
		byte[] block = new byte[length];
		in.get(block);
		return block;
	}

	/**
	 * @return the image this unit belongs to
	 */
	public Dwarf getDwarf() {
		return m_dwarf;
	}

	/**
	 * @return the DWARF version of the unit
	 */
	public int getVersion() {
		return m_version;
	}

	/**
	 * @return the size of a target address in bytes
	 */
	public int getAddressSize() {
		return m_addressSize;
	}

	/**
	 * @return the base address of location lists: the unit's low pc, or 0
	 */
	public long getBaseAddress() {
		Long lowPc = m_root == null ? null : m_root.getLowPc();
		return lowPc == null ? 0 : lowPc;
	}

	/**
	 * @return the line table, or null if the unit has none
	 */
	public DwarfStatementList getStatementList() {
		return m_statementList;
	}

	/**
	 * @return the compilation directory (DW_AT_comp_dir), or "" if the unit does not name one
	 */
	public String getCompilationDir() {
		Object dir = m_root == null ? null : m_root.getAttribute(DW_AT_comp_dir);
		return dir == null ? "" : (String) dir;
	}

	/**
	 * @return the compilation directory without trailing separators
	 */
	public String getStrippedCompilationDir() {
		String dir = getCompilationDir();
		while (dir.length() > 1 && (dir.endsWith("/") || dir.endsWith("\\"))) {
			dir = dir.substring(0, dir.length() - 1);
		}
		return dir;
	}

	/**
	 * @return the name of the unit's primary source file (DW_AT_name), or null
	 */
	public String getSourceFileName() {
		return m_root == null ? null : (String) m_root.getAttribute(DW_AT_name);
	}

	/**
	 * @param withDeclarations true to keep the entries that only declare what is defined elsewhere
	 *        (DW_AT_declaration); the entry that defines it by DW_AT_specification is always kept
	 * @return the top-level entries of the unit: the children of its compile-unit entry
	 */
	public List<DwarfEntry> getDeclarations(boolean withDeclarations) {
		List<DwarfEntry> entries = new ArrayList<DwarfEntry>();
		for (DwarfEntry entry : m_root == null ? new ArrayList<DwarfEntry>() : m_root.getChildren()) {
			Object declaration = entry.getAttribute(DW_AT_declaration);
			if (withDeclarations || declaration == null || (Long) declaration == 0) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/**
	 * Prints the unit header, its entries with their attributes, and its line table.
	 */
	public void dump(PrintStream out) {
		out.printf("Compilation unit at .debug_info 0x%x: DWARF %d, address size %d, %s%n", m_offset, m_version,
				m_addressSize, getSourceFileName());
		if (m_root != null) {
			m_root.dump(out);
		}
		if (m_statementList != null) {
			m_statementList.dump(out);
		}
	}
}
