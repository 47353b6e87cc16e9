// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarf;

import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.cnd.dwarfdump.Dwarf;
import org.netbeans.modules.cnd.dwarfdump.FileEntry;
import org.netbeans.modules.cnd.dwarfdump.Paths;
import org.netbeans.modules.cnd.dwarfdump.exception.WrongFileFormatException;
import org.netbeans.modules.cnd.dwarfdump.section.DebugLineFileEntry;
import org.netbeans.modules.cnd.dwarfdump.section.DebugLineRow;

/**
 * The line table of one compilation unit (.debug_line, versions 2 to 4): its include directories,
 * its files and the rows the line-number program produces, end-of-sequence rows included.
 */
public class DwarfStatementList {
	/**
	 * The rows in the order the program produces them.
	 */
	public ArrayList<DebugLineRow> rows = new ArrayList<DebugLineRow>();

	private int m_version;
	private String m_compDir;
	private List<String> m_dirs = new ArrayList<String>();
	private List<DebugLineFileEntry> m_files = new ArrayList<DebugLineFileEntry>();

	/**
	 * Reads the table at the buffer's position and runs its line-number program.
	 *
	 * @param in the .debug_line section
	 * @param compDir the compilation directory of the unit
	 * @throws WrongFileFormatException if the table is not version 2 to 4
	 */
	public DwarfStatementList(ByteBuffer in, String compDir) throws WrongFileFormatException {
		m_compDir = compDir;
		int end = in.position() + 4 + in.getInt();
		m_version = in.getShort();
		if (m_version < 2 || m_version > 4) {
			throw new WrongFileFormatException("line table version " + m_version + " is not supported");
		}
		int program = in.getInt();
		program += in.position();
		int minInstLength = in.get() & 0xff;
		if (m_version >= 4) {
			in.get(); // maximum_operations_per_instruction: VLIW only
		}
		boolean defaultIsStmt = in.get() != 0;
		int lineBase = in.get();
		int lineRange = in.get() & 0xff;
		int opcodeBase = in.get() & 0xff;
		int[] opcodeLengths = new int[opcodeBase];
		for (int i = 1; i < opcodeBase; i++) {
			opcodeLengths[i] = in.get() & 0xff;
		}
		for (String dir = Dwarf.cstring(in); !dir.isEmpty(); dir = Dwarf.cstring(in)) {
			m_dirs.add(dir);
		}
		for (String file = Dwarf.cstring(in); !file.isEmpty(); file = Dwarf.cstring(in)) {
			m_files.add(new DebugLineFileEntry(file, (int) Dwarf.uleb(in), Dwarf.uleb(in), Dwarf.uleb(in)));
		}
		in.position(program);
		DebugLineRow state = new DebugLineRow(defaultIsStmt);
		while (in.position() < end) {
			int opcode = in.get() & 0xff;
			if (opcode >= opcodeBase) {
				int adjusted = opcode - opcodeBase;
				state.address += adjusted / lineRange * minInstLength;
				state.line += lineBase + adjusted % lineRange;
				addRow(state);
				continue;
			}
			switch (opcode) {
			case 0: // extended opcode
				int length = (int) Dwarf.uleb(in);
				int next = in.position() + length;
				int extended = in.get();
				if (extended == 1) { // end_sequence
					state.end_sequence = true;
					addRow(state);
					state = new DebugLineRow(defaultIsStmt);
				} else if (extended == 2) { // set_address
					state.address = Dwarf.unsigned(in, length - 1);
				} else if (extended == 3) { // define_file
					m_files.add(new DebugLineFileEntry(Dwarf.cstring(in), (int) Dwarf.uleb(in), Dwarf.uleb(in), Dwarf.uleb(in)));
				}
				in.position(next);
				break;
			case 1: // copy
				addRow(state);
				break;
			case 2: // advance_pc
				state.address += Dwarf.uleb(in) * minInstLength;
				break;
			case 3: // advance_line
				state.line += Dwarf.sleb(in);
				break;
			case 4: // set_file
				state.file = (int) Dwarf.uleb(in);
				break;
			case 5: // set_column
				state.column = Dwarf.uleb(in);
				break;
			case 6: // negate_stmt
				state.is_stmt = !state.is_stmt;
				break;
			case 7: // set_basic_block
				state.basic_block = true;
				break;
			case 8: // const_add_pc
				state.address += (255 - opcodeBase) / lineRange * minInstLength;
				break;
			case 9: // fixed_advance_pc
				state.address += in.getShort() & 0xffff;
				break;
			case 10: // set_prologue_end
				state.prologue_end = true;
				break;
			case 11: // set_epilogue_begin
				state.epilogue_begin = true;
				break;
			case 12: // set_isa
				state.isa = Dwarf.uleb(in);
				break;
			default: // unknown standard opcode: skip its ULEB128 operands
				for (int i = 0; i < opcodeLengths[opcode]; i++) {
					Dwarf.uleb(in);
				}
			}
		}
	}

	private void addRow(DebugLineRow state) {
		rows.add(new DebugLineRow(state));
		state.basic_block = false;
		state.prologue_end = false;
		state.epilogue_begin = false;
	}

	/**
	 * @return the file table; the entry at list index i has file index i + 1
	 */
	public List<DebugLineFileEntry> getFileEntries() {
		return m_files;
	}

	/**
	 * @return the include directory with this index, from 1
	 */
	public String getIncludeDir(int index) {
		return m_dirs.get(index - 1);
	}

	/**
	 * @return the directory of the entry: the compilation dir for index 0, else its include dir, resolved against the compilation dir
	 */
	private String getDir(DebugLineFileEntry entry, String compDir) {
		if (entry.getDirIndex() == 0) {
			return compDir;
		}
		String dir = getIncludeDir(entry.getDirIndex());
		return Paths.isAbsolute(dir) ? dir : compDir + File.separator + dir;
	}

	/**
	 * Looks a file up by its full path, built from its entry as DebugEngine builds it.
	 *
	 * @param dir the compilation directory
	 * @param fullName the full path
	 * @return its file index, from 1, or 0 if no entry names it
	 */
	public int getFileEntryIdx(String dir, String fullName) {
		Path wanted = Path.of(fullName).normalize();
		for (int i = 0; i < m_files.size(); i++) {
			DebugLineFileEntry entry = m_files.get(i);
			String name = entry.getFileName();
			String path = Paths.isAbsolute(name) ? name : getDir(entry, dir) + File.separator + name;
			if (Path.of(path).normalize().equals(wanted)) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * Looks a file up by its base name, whatever its directory.
	 *
	 * @param dir the compilation directory (not needed)
	 * @param name a file name or path
	 * @return the index, from 1, of the first entry with the same base name, or 0
	 */
	public int getFileEntryIdxAnyDirectory(String dir, String name) {
		for (int i = 0; i < m_files.size(); i++) {
			if (Paths.getName(m_files.get(i).getFileName()).equals(Paths.getName(name))) {
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * @return the file with this index, from 1, with its directory resolved
	 */
	public FileEntry getFileEntry(int index) {
		DebugLineFileEntry entry = m_files.get(index - 1);
		return new FileEntry(entry.getFileName(), getDir(entry, m_compDir), entry.getModifiedTime(), entry.getFileSize());
	}

	/**
	 * Prints the directories, the files and the rows.
	 */
	public void dump(PrintStream out) {
		out.printf("Line table (version %d)%n", m_version);
		for (int i = 0; i < m_dirs.size(); i++) {
			out.printf("  dir %d: %s%n", i + 1, m_dirs.get(i));
		}
		for (int i = 0; i < m_files.size(); i++) {
			out.printf("  file %d: %s (dir %d)%n", i + 1, m_files.get(i).getFileName(), m_files.get(i).getDirIndex());
		}
		out.println("  address    file  line  col");
		for (DebugLineRow row : rows) {
			out.println("  " + row);
		}
	}
}
