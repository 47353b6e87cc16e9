/*
 * Parses the core's .xtasystem section and keeps only the function names it lists, in file order
 * and with duplicates. The layout matches .xtacommand: blocks of a byte size counted from the
 * block start, a source file count and a compilation directory, then entries until the block ends,
 * here a function name, file name and 4-byte start line.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.ArrayList;
import java.util.Collection;

public class Systems extends Section
{
    private Collection<String>   m_functions = new ArrayList<>();

    Systems(CoreId coreId, Notifier notifier)
    {
        super(coreId, notifier);
    }

    Collection<String> get()
    {
        return(m_functions);
    }

    @Override
    boolean load(CommandSource source, XeLoader xeLoader)
    {
        byte[] sectionData = xeLoader.getSectionData(".xtasystem", getCoreId());

        /* read the binary data */
        try
        {
            int i = 0;
            while(i < sectionData.length)
            {
                int start = i;
                String functionName;
                long lineNumber;

                /* read the section size */
                int size = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                /* read number of source files for this object */
                int numSourceFiles = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                /* read the compilation directory */
                String dir = ByteArrayManipulation.readString(sectionData, i);
                i += (dir.length() + 1);

                
                /* read function entries */
                while(i < (start + size))
                {
                    /* read the function name */
                    functionName = ByteArrayManipulation.readString(sectionData, i);
                    i += (functionName.length() + 1);

                    /* read the filename */
                    String fileName = ByteArrayManipulation.readString(sectionData, i);
                    // The file name and line number are not stored, but must still be read so i
                    // moves past them to the next entry.
                    i += (fileName.length() + 1);

                    /* read the start line number of the original function */
                    lineNumber = ByteArrayManipulation.readInt(sectionData, i);
                    i += 4;

                    // m_functions is a list, so a name found in several blocks appears once per
                    // occurrence.
                    m_functions.add(functionName);
                }
            }
        }
        catch(Exception e)
        {
            // On any exception the load fails, keeping names added before it.
            getNotifier().notify(source, "Error", String.format("problem reading .xtasystem while loading executable"));
            return(false);
        }

        return(true);
    }
}
