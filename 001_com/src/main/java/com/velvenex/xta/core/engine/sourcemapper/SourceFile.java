package com.velvenex.xta.core.engine.sourcemapper;

import com.velvenex.libs.core.dwarfhandler.DebugFile;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoders;
import com.velvenex.libs.core.utils.CoreCollection;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Represents a source file to be analysed with a view to mapping line
 * numbers to program counter values using DWARF debug information.
 * 
 */
public class SourceFile implements Comparable<SourceFile> {
    /**
     * Creates a SourceFile given debug information and a list of
     * instruction decoders, one for each core in the image.
     */
    public SourceFile(DebugFile debugFile,
                      XeLoader xeLoader,
                      InstructionDecoders instructionDecoders) {
        m_debugFile = debugFile;
        m_xeLoader = xeLoader;
        m_instructionDecoders = instructionDecoders;
        m_sourceLines = new ArrayList<SourceLine>();
        // Per-core PC maps start empty and are built on the first getLineForPc call for that core.
        m_pcToLine = new CoreCollection<Map<Long, SourceLine>>();
    }

    /**
     * Reads the source file and constructs aggregate 
     * <code>SourceLine</code> objects for each line in the
     * file.
     */
    public void readFile() {
        // A read failure is not reported to the caller. Lines read before the failure stay in
        // m_sourceLines.
        try {
            readFile(m_debugFile.getFile());
        } catch (IOException e) {
        }
    }
    
    public String getFileName() {
        return m_debugFile.getFileName();
    }
    
    public String getFullFileName() {
        return m_debugFile.getFullFileName();
    }
    
    public File getFile() {
        return m_debugFile.getFile();
    }
    
    public DebugFile getDebugFile() {
        return m_debugFile;
    }
    
    public List<SourceLine> getSourceLines() {
        return m_sourceLines;
    }
    
    public SourceLine getLineForPc(CoreId core, long pc) {
        // The map for a core is built from the lines present at that moment. readFile must
        // therefore run before the first lookup for that core, or the map stays empty.
        if (m_pcToLine.get(core) == null) {
            initialisePcToLineMap(core);
        }
        Map<Long, SourceLine> coreLineMap = m_pcToLine.get(core);
        // Null when no line of this file maps to the given pc.
        return coreLineMap.get(pc);
    }
    
    /**
     * @return Returns true if the file's full name or its
     * short name match the given name.
     */
    public boolean fileNameMatches(String name) {
        return m_debugFile.fileNameMatches(name);
    }
    
    /**
     * Source files are orderer by comparing their associated DebugFile
     * instances.
     * 
     * @see DebugFile#compareTo
     */
    @Override
    public int compareTo(SourceFile fileToCompare) {
        return m_debugFile.compareTo(fileToCompare.getDebugFile());
    }
    
    public boolean okToWrite(SourceMapper sourceMapper) {
        File file = m_debugFile.getFile();
        // Writing is allowed only when a file is attached, the file is writable, and it is not
        // newer than the binary the debug information came from.
        return file != null &&
                file.canWrite() &&
                !sourceMapper.fileNewerThanBinary(file);
    }
    
    /**
     * @param file The location of source file from which to construct the
     * source line data.
     * @throws IOException If the file cannot be opened or read.
     */
    private void readFile(File file) throws IOException {
        // With no attached file the line list stays empty, and every PC lookup returns null.
        if (file == null)
            return;
        
        // Numbering starts at 1, so each SourceLine's number is the one passed to the debug
        // engine's line lookup.
        long lineNumber = 1;
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String text = null;
        try {
            while ((text = reader.readLine()) != null) {
                // Replace each TAB with four spaces
                text = text.replaceAll("\t", "    ");
                // Because tabs are expanded first, stored text is longer than on disk: "\tx" (2 chars)
                // becomes "    x" (5 chars).
                SourceLine sourceLine = new SourceLine(text,
                                                       lineNumber,
                                                       this,
                                                       m_xeLoader,
                                                       m_instructionDecoders);
                m_sourceLines.add(sourceLine);
                ++lineNumber;
            }
        } finally {
            reader.close();
        }
    }
  
    /**
     * Builds up a map allowing fast look-up of SourceLine objects given
     * a PC value.
     */
    private void initialisePcToLineMap(CoreId core) {
        Map<Long, SourceLine> coreLineMap = new NonIteratableMap<Long, SourceLine>();
        for (SourceLine sourceLine : m_sourceLines) {
            // This triggers each line's own DWARF lookup for the core, so building the map costs
            // one lookup per line.
            Collection<Long> addresses = sourceLine.getPcs(core);
            for (Long address : addresses) {
                // If two lines claim the same address, the later line in the file wins, because
                // put overwrites.
                coreLineMap.put(address, sourceLine);
            }
        }
        
        m_pcToLine.add(core, coreLineMap);
    }
    
    /**
     * The debug information that represents the original source file.
     */
    private DebugFile m_debugFile;
    
    /**
     * The XeLoader instance from which debug information is sourced.
     */
    private XeLoader m_xeLoader;
    
    /**
     * The instruction decoders needed to work through the executable
     * code.
     */
    private InstructionDecoders m_instructionDecoders;
    
    /**
     * All the source lines that make up this file.
     */
    private ArrayList<SourceLine> m_sourceLines;
    
    /**
     * Per core, maps program counter values to SourceLine objects.
     */
    private CoreCollection<Map<Long, SourceLine>> m_pcToLine;
}
