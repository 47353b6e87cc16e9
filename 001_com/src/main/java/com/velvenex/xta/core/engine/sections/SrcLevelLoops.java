/*
 * Reads the core's .xtaloop section as back-to-back 8-byte records, each a pc word followed by an
 * iteration count, and keeps one SrcLevelLoopInfo per record in file order.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.ArrayList;
import java.util.Collection;

public class SrcLevelLoops extends Section
{
    private Collection<SrcLevelLoopInfo>  m_loops = new ArrayList<>();

    SrcLevelLoops(CoreId coreId, Notifier notifier)
    {
        super(coreId, notifier);
    }

    Collection<SrcLevelLoopInfo> get()
    {
        return(m_loops);
    }

    @Override
    boolean load(CommandSource source, XeLoader xeLoader)
    {
        byte[] sectionData = xeLoader.getSectionData(".xtaloop", getCoreId());

        /* read the binary data */
        try
        {
            int i = 0;
            // There is no size header here and the length is not checked up front, so 16 bytes
            // give two loops; an empty section adds none and succeeds.
            while(i < sectionData.length)
            {
                /* read the pc */
                long pc = Instruction.makeLongPc(ByteArrayManipulation.readInt(sectionData, i));
                i += 4;

                /* read the number of iterations */
                int numIterations = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                m_loops.add(new SrcLevelLoopInfo(this, pc, numIterations));
            }
        }
        catch(Exception e)
        {
            // Any exception while reading is reported and fails the load; loops added before it
            // are kept.
            getNotifier().notify(source, "Error", "problem reading .xtaloop section while loading executable");
            return(false);
        }

        return(true);
    }
}
