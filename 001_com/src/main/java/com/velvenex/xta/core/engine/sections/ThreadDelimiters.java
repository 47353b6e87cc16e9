/*
 * Reads a section that is a flat array of 4-byte pc words, for one core and one section name, and
 * keeps the converted pcs as a set without duplicates. Sections creates one per thread or task
 * start or stop section name, and add inserts a single pc after loading.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.Collection;

public class ThreadDelimiters extends Section
{
    private Collection<Long> m_pcs;
    private String m_sectionName;

    ThreadDelimiters(CoreId coreId, String sectionName, Notifier notifier)
    {
        super(coreId, notifier);

        m_sectionName = sectionName;
        m_pcs = new IteratableSet<>();
    }

    /**
     * A pc already present counts as success; false and an error notice result only when the set's
     * add reports false for a new pc. The message pads the pc to at least 8 hex digits.
     */
    boolean add(CommandSource source, long pc)
    {
        if(m_pcs.contains(pc))
        {
            return(true);
        }

        if(m_pcs.add(pc))
        {
            return(true);
        }

        getNotifier().notify(source, "Error", String.format("unable to add pc: 0x%08x", pc));
        return(false);
    }

    Collection<Long> get()
    {
        return(m_pcs);
    }

    @Override
    boolean load(CommandSource source, XeLoader xeLoader)
    {
        byte[] sectionData = xeLoader.getSectionData(m_sectionName, getCoreId());

        // A length that is not a multiple of 4 is rejected before reading, so 10 bytes fail while
        // 8 bytes give two pcs.
        if(sectionData.length % 4 != 0)
        {
            getNotifier().notify(source, "Error", String.format("invalid size for %s section", m_sectionName));
            return(false);
        }

        try
        {
            int i = 0;
            while(i < sectionData.length)
            {
                long pc = Instruction.makeLongPc(ByteArrayManipulation.readInt(sectionData, i));
                i += 4;

                /* skip pcs already added as a thread delimiter */
                if(!m_pcs.contains(pc))
                {
                    m_pcs.add(pc);
                }
            }
        }
        catch(Exception e)
        {
            getNotifier().notify(source, "Error", String.format("problem reading %s section while loading executable", m_sectionName));
            return(false);
        }

        return(true);
    }
}
