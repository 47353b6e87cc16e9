/*
 * Parses the core's .xtacommand section into SrcStringInfo entries, each holding a command string
 * with the directory, file and line it came from. The data is a run of blocks; each starts with a
 * byte size counted from the block's own start, a source file count and a compilation directory
 * string, and is followed by entries of command string, file name and 4-byte line number until the
 * block's size is used up.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.ArrayList;
import java.util.Collection;

public class SrcLevelCommands extends Section
{
    private Collection<SrcStringInfo>  m_commands = new ArrayList<>();

    SrcLevelCommands(CoreId coreId, Notifier notifier)
    {
        super(coreId, notifier);
    }

    Collection<SrcStringInfo> get()
    {
        return(m_commands);
    }

    @Override
    boolean load(CommandSource source, XeLoader xeLoader)
    {
        byte[] sectionData = xeLoader.getSectionData(".xtacommand", getCoreId());

        /* read the binary data */
        try
        {
            int i = 0;
            while(i < sectionData.length)
            {
                // start + size is where this block ends and the next begins; with directory "src"
                // (4 bytes counting the +1 step) and one entry "x", "a.c" and a line, size is 4 +
                // 4 + 4 + 2 + 4 + 4 = 22.
                int start = i;
                /* read the section size */
                int size = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                /* read the number of source files for this object */
                int numSourceFiles = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                /* read the compilation directory */
                String dir = ByteArrayManipulation.readString(sectionData, i);
                i += (dir.length() + 1);

                
                /* read command entries */
                while(i < (start + size))
                {
                    /* read the string */
                    String string = ByteArrayManipulation.readString(sectionData, i);
                    i += (string.length() + 1);

                    /* read the file name */
                    String fileName = ByteArrayManipulation.readString(sectionData, i);
                    i += (fileName.length() + 1);

                    /* read the line number */
                    int lineNumber = ByteArrayManipulation.readInt(sectionData, i);
                    i += 4;

                    /* create and store the info */
                    SrcStringInfo srcString = new SrcStringInfo(this, string, dir, fileName, lineNumber);
                    m_commands.add(srcString);
                }
            }
        }
        catch(Exception e)
        {
            // Any exception while reading fails the whole load, but commands added before it stay
            // in m_commands.
            getNotifier().notify(source, "Error", String.format("problem reading .xtacommand while loading executable"));
            return(false);
        }

        return(true);
    }
}
