/*
 * Holds one file, line and address entry from a code point table section, formats it as a path
 * with line number and orders entries by source location.
 */
package com.velvenex.xta.core.engine.sections;

import java.io.File;

/**
 * An instance of this class represents a single code location (file, line
 * and address) read from a code point table section of the executable.
 */
public class CodePointTableInfo
    extends SectionInfo
    implements
        Comparable<CodePointTableInfo>,
        FileLineInfo
{
    private long m_pc;

    private String m_compilationDir;

    private String m_fileName;

    private long m_lineNumber;

    public CodePointTableInfo(
        Section section,
        long pc,
        String compilationDir,
        String fileName,
        long lineNumber)
    {
        super(section);
        // Strips one trailing slash so toString does not put two separators between directory and
        // file name.
        if (compilationDir.endsWith("/"))
        {
            compilationDir =
                compilationDir.substring(0, compilationDir.length() - 1);
        }
        m_pc = pc;
        m_compilationDir = compilationDir;
        m_fileName = fileName;
        m_lineNumber = lineNumber;
    }

    public long getPc()
    {
        return m_pc;
    }

    public String getCompilationDir()
    {
        return m_compilationDir;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public long getLineNumber()
    {
        return m_lineNumber;
    }

    public String toString()
    {
        return m_compilationDir + File.separator + m_fileName + ":"
            + Long.toString(m_lineNumber);
    }

    public String toReferenceString()
    {
        return toString();
    }

    /**
     * Orders by file name, then line number, then pc; the compilation directory is ignored, so the
     * same file name in two directories with equal line and pc compares as 0.
     */
    public int compareTo(
        CodePointTableInfo other)
    {
        if (!m_fileName.equals(other.m_fileName))
        {
            return m_fileName.compareTo(other.m_fileName);
        }
        else if (m_lineNumber < other.m_lineNumber)
        {
            return -1;
        }
        else if (m_lineNumber > other.m_lineNumber)
        {
            return 1;
        }
        else if (m_pc < other.m_pc)
        {
            return -1;
        }
        else if (m_pc > other.m_pc)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
