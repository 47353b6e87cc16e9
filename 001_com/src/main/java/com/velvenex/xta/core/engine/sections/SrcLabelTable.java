package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a label table into SrcLabelTableInfo entries. The section name is a parameter so one class
 * serves both the label and loop label tables.
 */
public class SrcLabelTable extends Section
{
    protected IteratableSet<SrcLabelTableInfo> m_locations = new IteratableSet<>();

    private String                      m_sectionName;

    private static final boolean        Debug = false;

    SrcLabelTable(CoreId coreId, String sectionName, Notifier notifier)
    {
        super(coreId, notifier);
        m_sectionName = sectionName;
    }

    IteratableSet<SrcLabelTableInfo> get()
    {
        return(m_locations);
    }

    /**
     * Each record holds a 4-byte size counted from the record's own first byte, a 4-byte file
     * count and the compilation directory string. Entries follow (file name, start line, end line,
     * pc) until the size is used up. Example: a record at offset 100 with size 60 ends its entries
     * at offset 160.
     */
    @Override
    boolean load(CommandSource source, XeLoader xeLoader)
    {
        byte[] sectionData = xeLoader.getSectionData(m_sectionName, getCoreId());

        // An empty or absent section means no labels and is not an error.
        if(sectionData.length == 0)
        {
            /* allow an empty or missing section */
            return(true);
        }

        try
        {
            /* read the binary data */
            int i = 0;
            while(i < sectionData.length)
            {
                int start = i;
                int size;
                int numSourceFiles;
                String dir;
                int lineNumberStart;
                int lineNumberEnd;
                String fileName;

                size = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                // The file count is read only to step past it; the size bounds the entry loop.
                numSourceFiles = ByteArrayManipulation.readInt(sectionData, i);
                i += 4;

                /* read the compilation directory */
                dir = ByteArrayManipulation.readString(sectionData, i);
                // The extra byte steps past the string's terminator.
                i += (dir.length() + 1);

                
                /* read file names */
                while(i < (start + size))
                {
                    fileName = ByteArrayManipulation.readString(sectionData, i);
                    i += fileName.length() + 1;

                    /* read the line numbers */
                    lineNumberStart = ByteArrayManipulation.readInt(sectionData, i);
                    i += 4;
                    lineNumberEnd = ByteArrayManipulation.readInt(sectionData, i);
                    i += 4;

                    /* read the pc */
                    long pc = ByteArrayManipulation.readInt(sectionData, i);
                    i += 4;

                    // The pc is stored as read, without the Instruction.makeLongPc step used by
                    // ThreadDelimiters and SrcLevelLoops.
                    m_locations.add(new SrcLabelTableInfo(this, pc, dir, fileName, lineNumberStart, lineNumberEnd));
                }
            }
        }
        catch(Exception e)
        {
            // Entries added before the exception remain in m_locations even though the load fails.
            getNotifier().notify(source, "Error", String.format("problem reading %s section while loading executable", m_sectionName));
            return(false);
        }

        /* detect any overlapping src labels and correct them */
        detectAndCorrectOverlap();

        return(true);
    }

    /** Iterate over all src labels held for this core and modify the line number ranges if there are any overlaps */
    protected void detectAndCorrectOverlap()
    {
        /* sort the list, which will sort by file, then line number, then pc */
        List<SrcLabelTableInfo> srcLabels = new ArrayList<>(m_locations);
        // The copy changes only the order. Entries are shared, so truncating one here changes it
        // in m_locations.
        Collections.sort(srcLabels);

        // Each call handles one file and returns the index of the next file's first entry, so the
        // loop ends at the list size. An empty list never enters the loop.
        for(int i=0; i < srcLabels.size(); i = detectForFile(srcLabels, i));
    }

    /**
     * Within one file, sorted by start line, an entry whose end line is past the next entry's
     * start is cut to one line before that start. Example: 10-20 followed by 15-30 becomes 10-14.
     * Ranges that only touch, such as 10-15 then 15-30, are left as they are.
     */
    private int detectForFile(List<SrcLabelTableInfo> srcLabels, int i)
    {
        SrcLabelTableInfo prev = srcLabels.get(i);
        i++;
        String fileName = prev.getFileName();

        /* iterate over all labels for this file */
        for(; i < srcLabels.size(); i++)
        {
            SrcLabelTableInfo cur = srcLabels.get(i);

            /* stop if we get to the next file */
            String curFileName = cur.getFileName();
            if(!curFileName.equals(fileName))
            {
                break;
            }

            if(prev.getLineNumberEnd() > cur.getLineNumberStart())
            {
                /* detected an overlap, truncate the end of the prev */
                prev.setLineNumberEnd(cur.getLineNumberStart() - 1);
            }

            /* move to the next entry */
            prev = cur;
        }

        // Either the index of the first entry of a different file, or the list size.
        return(i);
    }
}
