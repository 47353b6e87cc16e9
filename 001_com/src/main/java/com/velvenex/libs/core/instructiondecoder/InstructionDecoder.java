/*
 * Decodes every executable section of one core's image into instructions and wraps each in a
 * control-flow node. Nodes are kept twice: keyed by pc for lookup, and in a list in decode order.
 * Instructions are chained to the next one within the same section. Issue regions built from the
 * symbol table go to the decoder with each opcode, so the decoder can use the mode in force at
 * that pc. decode must run first; until then the list is empty and the end pc is Long.MIN_VALUE.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.elfhandler.ElfSection;
import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.xeloader.MemoryImage;
import com.velvenex.libs.core.xeloader.SymbolTable;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * InstructionDecoder converts the data in an *.xe image to a list
 * of instruction objects.  
 * 
 */
public class InstructionDecoder
{
    private CoreId m_coreId;
    private XeLoader m_xeLoader;
    private long m_endPc;
    private NonIteratableMap<Long,CfgInstructionNode> m_decodedInstructions;
    private List<CfgInstructionNode> m_orderedInstructions;

    public InstructionDecoder( CoreId coreId, XeLoader xeLoader )
    {
        m_coreId = coreId;
        m_xeLoader = xeLoader;
        // Long.MIN_VALUE lets the first executable section's end pc always replace it; it stays
        // unchanged when no section is executable.
        m_endPc = Long.MIN_VALUE;
        m_decodedInstructions = new NonIteratableMap<Long,CfgInstructionNode>();
        m_orderedInstructions = new LinkedList<CfgInstructionNode>();
    }


    public void decode() throws Exception
    {
        MemoryImage memoryImage = m_xeLoader.getMemoryImage(m_coreId);
        SymbolTable symbolTable = m_xeLoader.getSymbolTable(m_coreId);
        Decoder decoder = Decoder.createInstructionDecoder(m_xeLoader.getArchitecture());
        if(decoder == null)
        {
            throw new Exception("Architecture not supported");
        }
        IssueRegions issueRegions = new IssueRegions(symbolTable);

        // Decode all sections that have the executable bit set.
        for( ElfSection section : symbolTable.getElfHandler().getSections() )
        {
            // Process executable sections
            if (section.isExecutable()) {
                // Masking to 32 bits keeps high addresses positive: an int of 0x80000000 becomes
                // 2147483648, not a negative long.
                long sectionAddress = Instruction.makeLongPc(section.getAddress());
                long pc = sectionAddress;
                Instruction prevInst = null;
                Instruction inst;
                // pc advances by each instruction's own size, so it can finish past the section
                // end if the last instruction overruns it; that final pc is what feeds m_endPc.
                while (pc < sectionAddress + section.getBytes().length)
                {
                    int opcode = 0;
                    try
                    {
                        opcode = memoryImage.readInstructionWord(pc);
                    }
                    catch (Exception e)
                    {
                        // Any read failure ends decode with this message; nodes already stored
                        // from earlier instructions remain.
                        throw new Exception("Invalid address detected");
                    }

                    inst = decoder.decode(opcode, pc, issueRegions);
                    inst.setFunctionName(symbolTable.functionName(pc));
                    inst.setFunctionOffset(symbolTable.functionOffset(pc));

                    // prevInst is reset per section, so the last instruction of one section is
                    // never linked to the first of the next.
                    if (prevInst != null)
                    {
                        prevInst.setNextInst(inst);
                    }

                    prevInst = inst;
                    CfgInstructionNode instNode = new CfgInstructionNode(inst);
                    m_decodedInstructions.put(pc, instNode);
                    m_orderedInstructions.add(instNode);
                    pc += inst.getNumBytes();
                }

                // Keeps the largest end pc seen over all sections, not simply the last section's
                // end.
                if (pc > m_endPc)
                {
                    m_endPc = pc;
                }
            }
        }
    }

    /**
     * Return all instructions decoded in this object.
     */
    public List<CfgInstructionNode> getInstructions()
    {
        return m_orderedInstructions;
    }

    /**
     * Return an instruction object at the given program counter.
     */
    public CfgInstructionNode getNode(long pc)
    {
        return m_decodedInstructions.get(pc);
    }

    /**
     * Get end address for all instructions decoded
     */
    public long getEndPc()
    {
        return m_endPc;
    }
}
