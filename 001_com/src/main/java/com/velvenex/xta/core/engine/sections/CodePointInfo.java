/*
 * Holds one label from a code point section with its address, source location and whether the
 * label still exists in the code, and orders such entries by source location. CodePoints creates
 * them, giving removed labels pc 0 and exists false.
 */
package com.velvenex.xta.core.engine.sections;

/**
 * An instance of this class represents information read from the executable
 * for each label that is included in a code point section. This class can
 * be used to determine whether this label represents a valid location in the
 * code
 */
public class CodePointInfo
    extends SectionInfo
    implements
        Comparable<CodePointInfo>,
        FileLineInfo
{
    private long m_pc;

    private String m_label;

    private String m_compilationDir;

    private String m_fileName;

    private long m_lineNumber;

    private boolean m_exists;

    public CodePointInfo(
        Section section,
        long pc,
        String label,
        String compilationDir,
        String fileName,
        long lineNumber,
        boolean exists)
    {
        super(section);
        m_pc = pc;
        m_label = label;
        // Strips one trailing slash, so "/build/" is stored as "/build", while "/build//" keeps
        // one slash as "/build/".
        if (compilationDir.endsWith("/"))
        {
            compilationDir =
                compilationDir.substring(0, compilationDir.length() - 1);
        }
        m_compilationDir = compilationDir;
        m_fileName = fileName;
        m_lineNumber = lineNumber;
        m_exists = exists;
    }

    public long getPc()
    {
        return m_pc;
    }

    public String getLabel()
    {
        return m_label;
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

    public boolean exists()
    {
        return m_exists;
    }

    /**
     * The label is the string form, and toReferenceString returns the same text.
     */
    public String toString()
    {
        return m_label;
    }

    public String toReferenceString()
    {
        return toString();
    }

    /**
     * Orders by file name, then line number, then pc; label, compilation directory and exists are
     * ignored, so entries differing only in those compare as 0.
     */
    public int compareTo(
        CodePointInfo other)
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
