package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

/**
 * A base class for representing a section in the executable, loaded for a
 * single core.
 */
public abstract class Section
{
    private CoreId m_coreId;

    private Notifier m_notifier;

    Section(
        CoreId coreId,
        Notifier notifier)
    {
        m_coreId = coreId;
        m_notifier = notifier;
    }

    /**
     * Reads this section's data for the core. Returns false on failure after reporting it through
     * the notifier.
     */
    abstract boolean load(
        CommandSource source,
        XeLoader loader);

    public CoreId getCoreId()
    {
        return m_coreId;
    }

    Notifier getNotifier()
    {
        return m_notifier;
    }
}
