/*
 * Unchangeable record of one source-level string, such as a command from .xtacommand, with the
 * compilation directory, file name and line number where it appears.
 */
package com.velvenex.xta.core.engine.sections;

public class SrcStringInfo extends SectionInfo
{
    private String  m_string;
    private String  m_compilationDir;
    private String  m_fileName;
    /**
     * Stored as long; SrcLevelCommands passes an int read from 4 bytes.
     */
    private long    m_lineNumber;

    public SrcStringInfo(Section section, String string, String compilationDir, String fileName, long lineNumber)
    {
        super(section);

        m_string = string;
        m_compilationDir = compilationDir;
        m_fileName = fileName;
        m_lineNumber = lineNumber;
    }

    public String getString()
    {
        return(m_string);
    }

    public String getCompilationDir()
    {
        return(m_compilationDir);
    }

    public String getFileName()
    {
        return(m_fileName);
    }

    public long getLineNumber()
    {
        return(m_lineNumber);
    }
}
