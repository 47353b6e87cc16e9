// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.section;

/**
 * One entry of the file table of a line table.
 */
public class DebugLineFileEntry {
	private String m_fileName;
	private int m_dirIndex;
	private long m_modifiedTime;
	private long m_fileSize;

	/**
	 * @param fileName the name as written in the table
	 * @param dirIndex index of its include directory, 0 for the compilation directory
	 * @param modifiedTime modification time, 0 if unknown
	 * @param fileSize size in bytes, 0 if unknown
	 */
	public DebugLineFileEntry(String fileName, int dirIndex, long modifiedTime, long fileSize) {
		m_fileName = fileName;
		m_dirIndex = dirIndex;
		m_modifiedTime = modifiedTime;
		m_fileSize = fileSize;
	}

	/**
	 * @return the name as written in the table
	 */
	public String getFileName() {
		return m_fileName;
	}

	/**
	 * @return index of its include directory, 0 for the compilation directory
	 */
	public int getDirIndex() {
		return m_dirIndex;
	}

	/**
	 * @return modification time, 0 if unknown
	 */
	public long getModifiedTime() {
		return m_modifiedTime;
	}

	/**
	 * @return size in bytes, 0 if unknown
	 */
	public long getFileSize() {
		return m_fileSize;
	}
}
