/*
 * Records one line-table source file as a base directory, a short name and a full name, with an
 * optional File attached later. Equality and ordering go through the full name, which lets
 * DebugEngine drop duplicate entries with contains.
 */
package com.velvenex.libs.core.dwarfhandler;

import com.velvenex.libs.core.utils.FileNameCompare;

import java.io.File;

public class DebugFile implements Comparable<DebugFile> {
    private String m_baseDir;
    private String m_fileName;
    private String m_fullFileName;
    private File   m_file;

    public DebugFile(String baseDir, String fileName, String fullFileName) {
        // Only one trailing slash is removed: /work/ becomes /work, and /work// becomes /work/.
        if (baseDir.endsWith("/")) {
            baseDir = baseDir.substring(0, baseDir.length() - 1);
        }
        m_baseDir = baseDir;
        m_fileName = fileName;
        m_fullFileName = fullFileName;
        m_file=null;
    }

    public String getBaseDir() {
	    return m_baseDir;
    }

    public String getFileName() {
	    return m_fileName;
    }

    public String getFullFileName() {
        return m_fullFileName;
    }

    /**
     * Without an attached File, the full name is returned unshortened.
     */
    public String getShortFileName() {
        if (m_file != null) {
            return m_file.getName();
        }
	    return m_fullFileName;
    }

    public void setFile(File file) {
    	m_file=file;
    }

    public File getFile() {
    	return m_file;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the full name. Anything that is not a DebugFile is unequal.
        if (!(o instanceof DebugFile)) {
            return false;
        }
        return FileNameCompare.fileNamesMatch(m_fullFileName, ((DebugFile)o).m_fullFileName);
    }

    @Override
    public int hashCode() {
        // fileNamesMatch may treat differing names as equal, so one shared value keeps the contract.
        return 0;
    }

    @Override
    public int compareTo(DebugFile o) {
        // Loosely equal names compare as 0; other files order by short name, then by full name,
        // and the assert expects a difference by then.
        if (this.equals(o)) {
            return 0;
        }
        // Otherwise we need stability in the ordering
        int compare = m_fileName.compareTo(o.m_fileName);
        if (compare == 0) {
            compare = m_fullFileName.compareTo(o.m_fullFileName);
        }
        assert compare != 0;
        return compare;
    }

    /**
     * Tries the short name, then the attached File's name and absolute path, and finally the loose
     * full-name match; the first hit returns true.
     */
    public boolean fileNameMatches(String fileName) {
        if (m_fileName.equals(fileName)) {
            return true;
        }
        if (m_file!=null) {
        	if (m_file.getName().equals(fileName)) {
                return true;
        	}
        	if (m_file.getAbsolutePath().equals(fileName)) {
                return true;
        	}
        }
        return FileNameCompare.fileNamesMatch(m_fullFileName, fileName);
    }

    /**
     * Needs an exact match on both parts; because the constructor trims a trailing slash, a
     * baseDir passed with one never matches.
     */
    public boolean fileNameMatches(String baseDir, String fileName) {
        if (m_baseDir.equals(baseDir) && m_fileName.equals(fileName)) {
            return true;
        }
        return false;
    }
}
