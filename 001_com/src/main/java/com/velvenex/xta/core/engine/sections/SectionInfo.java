package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.CoreId;

/**
 * Information belonging to a section of the executable; exposes the core
 * of the section it came from.
 */
public class SectionInfo
{
    private Section m_section;

    SectionInfo(
        Section section)
    {
        m_section = section;
    }

    /**
     * Looked up through the owning section on each call, so it always matches that section's core.
     */
    public CoreId getCoreId()
    {
        return m_section.getCoreId();
    }
}
