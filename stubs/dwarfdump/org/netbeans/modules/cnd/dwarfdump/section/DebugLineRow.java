// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.section;

/**
 * One row of a line table: the line-number state machine registers at an address. Rows order by
 * address, and at the same address a row that ends a sequence comes first.
 */
public class DebugLineRow implements Comparable<DebugLineRow> {
	public long address;
	/**
	 * Index into the file table, from 1.
	 */
	public int file = 1;
	public long line = 1;
	public long column;
	public long isa;
	public boolean is_stmt;
	public boolean basic_block;
	public boolean end_sequence;
	public boolean prologue_end;
	public boolean epilogue_begin;

	/**
	 * The registers at the start of a sequence.
	 *
	 * @param isStmt the default of is_stmt
	 */
	public DebugLineRow(boolean isStmt) {
		is_stmt = isStmt;
	}

	/**
	 * A copy of the registers of another row.
	 */
	public DebugLineRow(DebugLineRow row) {
		address = row.address;
		file = row.file;
		line = row.line;
		column = row.column;
		isa = row.isa;
		is_stmt = row.is_stmt;
		basic_block = row.basic_block;
		end_sequence = row.end_sequence;
		prologue_end = row.prologue_end;
		epilogue_begin = row.epilogue_begin;
	}

	@Override
	public int compareTo(DebugLineRow o) {
		int c = Long.compare(address, o.address);
		return c != 0 ? c : Boolean.compare(o.end_sequence, end_sequence);
	}

	@Override
	public String toString() {
		return String.format("0x%08x %4d %5d %4d", address, file, line, column) + (is_stmt ? " is_stmt" : "")
				+ (basic_block ? " basic_block" : "") + (prologue_end ? " prologue_end" : "")
				+ (epilogue_begin ? " epilogue_begin" : "") + (end_sequence ? " end_sequence" : "");
	}
}
