/*
 * Holds one loop record from the .xtaloop section: the loop's pc, already passed through
 * Instruction.makeLongPc, and its iteration count, both fixed after construction.
 */
package com.velvenex.xta.core.engine.sections;

public class SrcLevelLoopInfo extends SectionInfo
{
    private long    m_pc;
    private int     m_numIterations;

    public SrcLevelLoopInfo(Section section, long pc, int numIterations)
    {
        super(section);

        m_pc = pc;
        m_numIterations = numIterations;
    }

    public long getPc()
    {
        return(m_pc);
    }

    public int getNumIterations()
    {
        return(m_numIterations);
    }
}
