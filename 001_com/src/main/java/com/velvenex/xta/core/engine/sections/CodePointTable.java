/*
 * Reads a code point table section into a set of file, line and address entries. The section is a
 * sequence of units, each a 4-byte length counted from the unit's start, a 4-byte version and a
 * compilation directory string, followed by records of file name, 4-byte line number and 4-byte
 * address until that length is reached. load walks the bytes once with a single index and adds one
 * CodePointTableInfo per record.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

/**
 * Represents the table of code locations (file, line and address) read
 * from the named section of the executable.
 */
public class CodePointTable
    extends Section
{
    protected IteratableSet<CodePointTableInfo> m_locations;

    /**
     * Set to true to print each value as it is read.
     */
    private static final boolean Debug = false;

    private String m_sectionName;

    CodePointTable(
        CoreId coreId,
        String sectionName,
        Notifier notifier)
    {
        super(coreId, notifier);
        m_locations = new IteratableSet<CodePointTableInfo>();
        m_sectionName = sectionName;
    }

    IteratableSet<CodePointTableInfo> get()
    {
        return m_locations;
    }

    boolean load(
        CommandSource source,
        XeLoader loader)
    {
        byte[] contents = loader.getSectionData(m_sectionName, getCoreId());
        // An empty section is not an error; load returns true with no entries.
        if (contents.length == 0)
        {
            return true;
        }

        try
        {
            int byteIndex = 0;
            while (byteIndex < contents.length)
            {
                int start = byteIndex;

                // The length covers its own 4 bytes and the version, because the record loop stops
                // at start + length measured from before the length field.
                int length =
                    ByteArrayManipulation.readInt(contents, byteIndex);
                if (Debug)
                {
                    System.out.println(String.format(
                        "DEBUG: 1: Read length as %d",
                        length));
                }
                byteIndex += 4;

                // The version only advances the index; it does not change how the unit is parsed.
                int version =
                    ByteArrayManipulation.readInt(contents, byteIndex);
                if (Debug)
                {
                    System.out.println(String.format(
                        "DEBUG: 2: Read version as %d",
                        version));
                }
                byteIndex += 4;

                String compilationDir =
                    ByteArrayManipulation.readString(contents, byteIndex);
                if (Debug)
                {
                    System.out.println(String.format(
                        "DEBUG: 3: Read compilationDir as '%s'",
                        compilationDir));
                }
                // Adding one skips the terminating byte after the string.
                byteIndex += compilationDir.length() + 1;

                // Example: a unit of length 24 starting at 0 ends its header at 8, directory "src"
                // ends at 12, and one record with file "a.c" ends at 24, so the loop stops. The
                // index is not checked against the unit end, so the next unit starts wherever the
                // last record stopped.
                while (byteIndex < start + length)
                {
                    String fileName =
                        ByteArrayManipulation.readString(contents, byteIndex);
                    if (Debug)
                    {
                        System.out.println(String.format(
                            "DEBUG: 4: Read fileName as '%s'",
                            fileName));
                    }
                    byteIndex += fileName.length() + 1;

                    int lineNumber =
                        ByteArrayManipulation.readInt(contents, byteIndex);
                    if (Debug)
                    {
                        System.out.println(String.format(
                            "DEBUG: 5: Read lineNumber as %d",
                            lineNumber));
                    }
                    byteIndex += 4;

                    long codePointAddress =
                        ByteArrayManipulation.readInt(contents, byteIndex);
                    if (Debug)
                    {
                        System.out.println(String.format(
                            "DEBUG: 6: Read codePointAddress as 0x%x",
                            codePointAddress));
                    }
                    byteIndex += 4;

                    m_locations.add(new CodePointTableInfo(
                        this,
                        codePointAddress,
                        compilationDir,
                        fileName,
                        lineNumber));
                }
            }
        }
        catch (Exception exception)
        {
            // Entries added before the failure stay in the set although load returns false.
            getNotifier().notify(
                source,
                "Error",
                String.format(
                    "problem reading %s section while loading executable",
                    m_sectionName)
                );
            return false;
        }

        return true;
    }
}
