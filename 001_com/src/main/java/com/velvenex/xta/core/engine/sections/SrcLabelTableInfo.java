/*
 * Holds one source label range read from a label table section: a pc, the compilation directory
 * and file, and a start and end line. Entries sort by file, then start line, then pc, which
 * SrcLabelTable relies on to walk each file's ranges in order and cut an earlier range's end line
 * to one before the next range's start when they overlap, so ranges 10-20 and 15-30 become 10-14
 * and 15-30.
 */
package com.velvenex.xta.core.engine.sections;

import java.io.File;

public class SrcLabelTableInfo extends SectionInfo implements Comparable<SrcLabelTableInfo>, ScriptableInfo
{
    private long    m_pc;
    private String  m_compilationDir;
    private String  m_fileName;
    private int     m_lineNumberStart;
    private int     m_lineNumberEnd;

    public SrcLabelTableInfo(Section section, long pc, String dir, String fileName, int lineNumberStart, int lineNumberEnd)
    {
        super(section);

        /* if the dir ends in a /, remove it */
        if(dir.endsWith("/"))
        {
            // Strips one trailing slash so the directory joins the file name with a single
            // separator; "/work/" becomes "/work", but "/work//" keeps one slash.
            dir = dir.substring(0, dir.length() - 1);
        }
        m_pc = pc;
        m_compilationDir = dir;
        m_fileName = fileName;
        m_lineNumberStart = lineNumberStart;
        m_lineNumberEnd = lineNumberEnd;
    }

    @Override
    public long getPc()
    {
        return(m_pc);
    }

    public String getCompilationDir()
    {
        return(m_compilationDir);
    }

    public String getFileName()
    {
        return(m_fileName);
    }

    public int getLineNumberStart()
    {
        return(m_lineNumberStart);
    }

    public int getLineNumberEnd()
    {
        return(m_lineNumberEnd);
    }

    public void setLineNumberEnd(int ln)
    {
        m_lineNumberEnd = ln;
    }

    /**
     * Compilation directory and end line are not compared, so two entries differing only in those
     * compare as equal.
     */
    @Override
    public int compareTo(SrcLabelTableInfo o)
    {
        /* compare file names */ 
        if(!m_fileName.equals(o.m_fileName))
        {
            return(m_fileName.compareTo(o.m_fileName));
        }

        /* compare line numbers */
        if(m_lineNumberStart < o.m_lineNumberStart)
        {
            return(-1);
        }
        if(m_lineNumberStart > o.m_lineNumberStart)
        {
            return(1);
        }

        /* compare pc values */
        if(m_pc < o.m_pc)
        {
            return(-1);
        }
        if(m_pc > o.m_pc)
        {
            return(1);
        }
            
        /* all equal */
        return(0);
    }

    @Override
    public String toString()
    {
        return(m_compilationDir + File.separator + m_fileName + ":" + Long.toString(m_lineNumberStart) + "-" + Long.toString(m_lineNumberEnd));
    }

    @Override
    public String toReferenceString()
    {
        /* srclabeltable provides a range, take the first/start line number */
        return(m_compilationDir + File.separator + m_fileName + ":" + Long.toString(m_lineNumberStart));
    }
}
