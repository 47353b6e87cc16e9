/*
 * Reads a code point section into a list of labelled code locations. load sets m_data and
 * m_byteIndex, then loadCompilationUnit reads each unit's length and version and hands the shared
 * cursor to the reader for that version, which advances it record by record. Version 0 records
 * always describe existing labels, while version 1 can describe labels with no address left, kept
 * only when m_addRemovedEntries is set. A parse failure, an unknown version or not ending exactly
 * at the section end makes load report an error and return false.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance of this class represents information read from the executable
 * for each label that is included in the named code point section. This
 * class can be used to determine whether this label represents a valid
 * location in the code.
 */
public class CodePoints
    extends Section
{
    private static final boolean DEBUG = false;

    private List<CodePointInfo> m_codePoints;

    private String m_sectionName;

    private boolean m_addRemovedEntries;

    /**
     * Read position in m_data shared by all loading methods; each version reader expects it just
     * past the unit's version field.
     */
    private int m_byteIndex;

    private byte[] m_data;

    CodePoints(
        CoreId coreId,
        String sectionName,
        Notifier notifier,
        boolean addRemovedEntries)
    {
        super(coreId, notifier);
        m_codePoints = new ArrayList<CodePointInfo>();
        m_sectionName = sectionName;
        m_addRemovedEntries = addRemovedEntries;
    }

    /**
     * load appends to this list without clearing it, so entries from earlier loads remain.
     */
    List<CodePointInfo> get()
    {
        return m_codePoints;
    }

    /**
     * Each record is a 4-byte address, a label string, a file name string and a 4-byte line
     * number, read until startByteIndex + length; every entry gets exists true.
     */
    private void loadCompilationUnitVersion0(
        int startByteIndex,
        int length)
        throws Exception
    {
        String compilationDir =
            ByteArrayManipulation.readString(m_data, m_byteIndex);
        // Adding one skips the terminating byte after the string, as for every string read in this
        // class.
        m_byteIndex += compilationDir.length() + 1;

        while (m_byteIndex < startByteIndex + length)
        {
            int codePointAddress =
                ByteArrayManipulation.readInt(m_data, m_byteIndex);
            m_byteIndex += 4;

            String label = ByteArrayManipulation.readString(m_data, m_byteIndex);
            m_byteIndex += label.length() + 1;

            String fileName =
                ByteArrayManipulation.readString(m_data, m_byteIndex);
            m_byteIndex += fileName.length() + 1;

            int lineNumber =
                ByteArrayManipulation.readInt(m_data, m_byteIndex);
            m_byteIndex += 4;

            m_codePoints
                .add(new CodePointInfo(
                    this,
                    codePointAddress,
                    label,
                    compilationDir,
                    fileName,
                    lineNumber,
                    true));
        }

    }

    /**
     * Each record is label, file name, 4-byte line number and a 4-byte count, followed by pairs of
     * 4-byte pc and entry string; each pair gives one CodePointInfo named entry followed by label.
     */
    private void loadCompilationUnitVersion1(
        int startByteIndex,
        int length)
        throws Exception
    {
        int end = startByteIndex + length;

        String compilationDir =
            ByteArrayManipulation.readString(m_data, m_byteIndex);
        m_byteIndex += compilationDir.length() + 1;

        while (m_byteIndex < end)
        {
            String label =
                ByteArrayManipulation.readString(m_data, m_byteIndex);
            m_byteIndex += label.length() + 1;

            String fileName =
                ByteArrayManipulation.readString(m_data, m_byteIndex);
            m_byteIndex += fileName.length() + 1;

            int lineNumber =
                ByteArrayManipulation.readInt(m_data, m_byteIndex);
            m_byteIndex += 4;

            int numberOfEntries =
                ByteArrayManipulation.readInt(m_data, m_byteIndex);
            m_byteIndex += 4;

            int entryIndex = m_byteIndex;
            // True only when numberOfEntries is positive, since entryIndex was just set to
            // m_byteIndex; zero means the label has no address left.
            if (m_byteIndex < entryIndex + numberOfEntries)
            {
                //
                // The label exists (it hasn't been removed by the compiler)
                //
                do
                {
                    // Pairs are read while the index is below entryIndex + numberOfEntries, and
                    // the do loop always reads at least one.
                    long pc =
                        ByteArrayManipulation.readInt(m_data, m_byteIndex);
                    m_byteIndex += 4;
                    String entry =
                        ByteArrayManipulation.readString(m_data, m_byteIndex);
                    m_byteIndex += entry.length() + 1;
                    // A pair under an empty label is still consumed but adds nothing; entry "x"
                    // with label "foo" gives the name "xfoo".
                    if (!label.equals(""))
                    {
                        m_codePoints
                            .add(new CodePointInfo(
                                this,
                                pc,
                                entry
                                    + label,
                                compilationDir,
                                fileName,
                                lineNumber,
                                true));
                    }
                }
                while (m_byteIndex < numberOfEntries + entryIndex);
            }
            else if (m_addRemovedEntries)
            {
                //
                // This code point has been removed, so mark it as so.
                // Only done when removed entries were requested.
                //
                if (!label.equals(""))
                {
                    // Removed labels get pc 0 and exists false.
                    m_codePoints
                        .add(new CodePointInfo(
                            this,
                            0,
                            label,
                            compilationDir,
                            fileName,
                            lineNumber,
                            false));
                }
            }
        }
    }

    /**
     * Reads the 4-byte length, measured from startByteIndex so it includes the length and version
     * fields, and the 4-byte version, then dispatches on the version.
     */
    private void loadCompilationUnit()
        throws Exception
    {
        int startByteIndex = m_byteIndex;

        int length = ByteArrayManipulation.readInt(m_data, m_byteIndex);
        if (DEBUG)
        {
            System.out.println(String.format(
                "DEBUG: 1: Read length as %d",
                length));
        }
        m_byteIndex += 4;

        int version = ByteArrayManipulation.readInt(m_data, m_byteIndex);
        if (DEBUG)
        {
            System.out.println(String.format(
                "DEBUG: 2: Read version as %d",
                version));
        }
        m_byteIndex += 4;

        switch (version)
        {
        case 0:
            loadCompilationUnitVersion0(startByteIndex, length);
            break;

        case 1:
            loadCompilationUnitVersion1(startByteIndex, length);
            break;

        default:
            // Any other version throws, which load turns into an error report.
            throw new Exception();
        }
    }

    boolean load(
        CommandSource source,
        XeLoader loader)
    {
        m_data = loader.getSectionData(m_sectionName, getCoreId());
        if (m_data.length == 0)
        {
            return true;
        }

        try
        {
            m_byteIndex = 0;
            while (m_byteIndex < m_data.length)
            {
                loadCompilationUnit();
            }
            // The loop ends once the index reaches or passes the end, so a last unit that overruns
            // the data leaves the index beyond it and fails here.
            if (m_byteIndex != m_data.length)
            {
                throw new Exception();
            }
        }
        catch (Exception exception)
        {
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
