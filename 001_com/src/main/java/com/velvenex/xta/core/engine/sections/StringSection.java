/*
 * A Section whose load reads no data and reports success; get returns the collection created with
 * the object, which load leaves as it is.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.ArrayList;
import java.util.Collection;

public class StringSection extends Section
{
    private Collection<String> m_strings = new ArrayList<>();

    StringSection(CoreId coreId, Notifier notifier)
    {
        super(coreId, notifier);
    }

    Collection<String> get()
    {
        return(m_strings);
    }

    @Override
    boolean load(CommandSource source, XeLoader xeLoader)
    {
        return(true);
    }
}
