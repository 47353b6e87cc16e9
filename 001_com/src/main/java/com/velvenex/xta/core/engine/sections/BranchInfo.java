package com.velvenex.xta.core.engine.sections;

import com.velvenex.xta.core.engine.references.Reference;

/**
 * Information on a branch target.  The information consists of the target
 * reference and a flag which indicates whether the branch was added by the
 * user rather than read from the executable.
 */
public class BranchInfo
    extends SectionInfo
    implements
        Comparable<BranchInfo>
{
    private Reference m_ref;

    private boolean m_isUser;

    BranchInfo(
        Section section,
        Reference ref,
        boolean isUser)
    {
        super(section);
        m_ref = ref;
        m_isUser = isUser;
    }

    public Reference getRef()
    {
        return m_ref;
    }

    public boolean isUser()
    {
        return m_isUser;
    }

    /**
     * Orders by target reference alone, so a user branch and a loaded branch to the same target
     * compare as equal.
     */
    public int compareTo(
        BranchInfo other)
    {
        return m_ref.compareTo(other.m_ref);
    }
}
