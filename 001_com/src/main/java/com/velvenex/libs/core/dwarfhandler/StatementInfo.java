/*
 * Immutable record of one line-table row, set only in the constructor and exposed through plain
 * getters. It holds the code address, the source file, line and column, the statement,
 * basic-block, prologue-end and epilogue-begin flags, and the instruction-set value.
 */
package com.velvenex.libs.core.dwarfhandler;

import org.netbeans.modules.cnd.dwarfdump.FileEntry;

public class StatementInfo {
	private long address;
	private FileEntry file;
	private long line;
	private long column;
	private boolean is_stmt;
	private boolean basic_block;
	private boolean prologue_end;
	private boolean epilogue_begin;
	private long isa;
	public StatementInfo(long address, FileEntry file, long line, long column,
			boolean is_stmt, boolean basic_block, boolean prologue_end,
			boolean epilogue_begin, long isa) {
		this.address = address;
		this.file = file;
		this.line = line;
		this.column = column;
		this.is_stmt = is_stmt;
		this.basic_block = basic_block;
		this.prologue_end = prologue_end;
		this.epilogue_begin = epilogue_begin;
		this.isa = isa;
	}
	public long getAddress() {
		return address;
	}
	public FileEntry getFile() {
		return file;
	}
	public long getLine() {
		return line;
	}
	public long getColumn() {
		return column;
	}
	public boolean isStatement() {
		return is_stmt;
	}
	public boolean isBasicBlock() {
		return basic_block;
	}
	public boolean prologueEnd() {
		return prologue_end;
	}
	public boolean isEpilogueBegin() {
		return epilogue_begin;
	}
	public long getIsa() {
		return isa;
	}
}
