package com.velvenex.xta.core.engine.sourcemapper;

import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoders;
import com.velvenex.libs.core.utils.CoreCollection;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.xeloader.DebugInfo;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.Collection;
import java.util.Set;

/**
 * Represents a single line of a higher level source code file.
 * 
 */
public class SourceLine {

    public SourceLine(String text,
                      long lineNumber,
                      SourceFile sourceFile,
                      XeLoader xeLoader,
                      InstructionDecoders instructionDecoders) {
        m_text = text;
        m_lineNumber = lineNumber;
        m_sourceFile = sourceFile;
        m_xeLoader = xeLoader;
        m_instructionDecoders = instructionDecoders;
        // Filled lazily per core by getPcs. A missing entry means not yet computed.
        m_pcs = new CoreCollection<Collection<Long>>();
    }
    
    /**
     * @return A Collection of addresses (PC values) that correspond to
     * opcodes that represent this source line or an empty collection
     * if there are no such opcodes. Note no expansion of macros is
     * performed - a source line that contains a macro call will not be
     * associated with an opcode inside the body of the macro.
     */
    public Collection<Long> getPcs(CoreId core) {
        if (m_pcs.get(core) == null) {
            // An empty result is cached too, so the debug lookup runs at most once per core.
            initialisePcsMap(core);
        }
        return m_pcs.get(core);
    }
    
    /**
     * @return The text from the source file corresponding to this line.
     */
    public String getText() {
        return m_text;
    }
    
    /**
     * @return The line number in the source file that this line corresponds
     * to.
     */
    public long getLineNumber() {
        return m_lineNumber;
    }

    /**
     * Builds up a collection of addresses that correspond to
     * this source line as described by DWARF debug information.
     */
    private void initialisePcsMap(CoreId core) {
        DebugInfo debugInfo = m_xeLoader.getDebugInfo(core);
        // The assert is checked only when assertions are enabled. Otherwise a null DebugInfo fails
        // on the next call.
        assert debugInfo != null;
        // The lookup uses the full file name from the debug information together with this line's
        // 1-based number.
        Collection<Pair<Long, Long>> ranges =
            debugInfo.getDebugEngine().getAddressRangesMatchingPath(
                m_sourceFile.getFullFileName(),
                m_lineNumber);
        Collection<Long> addresses = rangesToAddresses(core, ranges);
        m_pcs.add(core, addresses);
    }
    
    /**
     * Takes a collection of ranges and builds up a collection of addresses
     * that include all addresses within all ranges that represent valid
     * opcodes.
     */
    private Collection<Long> rangesToAddresses(
        CoreId core,
        Collection<Pair<Long, Long>> ranges) {
        
        InstructionDecoder instructionDecoder =
            m_instructionDecoders.getInstructionDecoder(core);
        assert instructionDecoder != null;
        // A set, so overlapping ranges yield each address only once.
        Set<Long> addresses = new IteratableSet<Long>();
        for (Pair<Long, Long> range : ranges) {
            // Addresses beyond the decoder's end pc are skipped even when they lie inside a range.
            long endPc = instructionDecoder.getEndPc();
            // Opcodes are aligned on 2-byte boundaries
            for (long address = range.first;
                    address < range.second && address <= endPc;
                    address += 2L) {
                // Upper bound is exclusive and the step is 2. For example, range (0x100, 0x106)
                // tests 0x100, 0x102 and 0x104, keeping only those with a decoded node.
                if (instructionDecoder.getNode(address) != null) {
                    addresses.add(address);
                }
            }
        }
        return addresses;
    }
    
    /**
     * Store the text (source line contents) for this line.
     */
    private String m_text;
    
    /**
     * Store the line number in the source file that this line corresponds
     * to. First line of the file is numbered 1.
     */
    private long m_lineNumber;
    
    /**
     * Maps to the source file of which this line is a part.
     */
    private SourceFile m_sourceFile;
    
    /**
     * The XeLoader instance from which debug information is sourced.
     */
    private XeLoader m_xeLoader;
    
    /**
     * The instruction decoders needed to work through the executable
     * code.
     */
    private InstructionDecoders m_instructionDecoders;
    
    private CoreCollection<Collection<Long>> m_pcs;
}
