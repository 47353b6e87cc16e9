/*
 * Prints an assembly listing for a structural node. The node's instruction pcs are grouped by the
 * function that contains them, and each such function is disassembled from the core's memory
 * image. Every decoded instruction is then printed with local branch labels, and with a plus sign
 * when its pc belongs to the node. The engine and console are kept for all calls, and the core id
 * passed to display selects the memory image, symbol table and function mapper.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.libs.core.controlflow.functionmapper.Function;
import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.instructiondecoder.Decoder;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.xeloader.MemoryImage;
import com.velvenex.libs.core.xeloader.SymbolTable;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The Class AsmDisplayer.
 */
public class AsmDisplayer {
  private Engine m_engine;
  private Console m_console;

  /**
   * Instantiates a new AsmDisplayer.
   *
   * @param engine
   *          the engine
   * @param console
   *          the console
   */
  public AsmDisplayer(Engine engine, Console console) {
    m_engine = engine;
    m_console = console;
  }

  /**
   * Display.
   *
   * @param node
   *          the node
   * @param coreId
   *          the core id
   */
  public void display(Node node, CoreId coreId) {
    List<Instruction> instructions = node.getInstructions();
    MemoryImage memImage = m_engine.getMemoryImage(coreId);
    SymbolTable symbolTable = m_engine.getSymbolTable(coreId);

    // A node with no instructions prints nothing; this check also keeps the lowest and highest
    // address helpers from returning their sentinel values.
    if (instructions.size() > 0) {
      Map<String, Set<Long>> asmPcsCovered = createAsmPcsCovered(instructions, m_engine.getFunctionMapper(coreId));
      for (Map.Entry<String, Set<Long>> entry : asmPcsCovered.entrySet()) {
        String name = entry.getKey();
        Set<Long> pcsCovered = entry.getValue();
        // Every set holds at least one pc, so next() has an element; that pc is mapped to the
        // entry of the function around it.
        long functionEntry = symbolTable.functionAddress(pcsCovered.iterator().next());
        long functionSize = symbolTable.functionSize(functionEntry);
        // When the symbol table gives zero for both entry and size, the span of the node's own pcs
        // is used instead. For example, pcs from 0x100 to 0x10c give entry 0x100 and size 0xc.
        if (functionEntry == 0 && functionSize == 0) {
          functionEntry = getLowestAddress(instructions);
          long endAddress = getHighestAddress(instructions);
          functionSize = endAddress - functionEntry;
        }
        m_console.display(String.format("<%s>:\n", name));
        Vector<Instruction> functionInstrs = disassemble(memImage, functionEntry, functionSize, m_engine.getXeLoader().getArchitecture(),
            m_engine.getConfig(), symbolTable);
        // Labels come from the whole disassembled function, not just the node, so branches outside
        // the node also get labels.
        NonIteratableMap<Long, String> branchTargetMap = createBranchTargetMap(symbolTable, functionInstrs);
        for (Instruction instruction : functionInstrs) {
          String branchDest = getBranchDest(branchTargetMap, instruction);
          String branchTarget = getBranchTarget(branchTargetMap, instruction, symbolTable);
          // The label column is left-aligned in seven characters and the pc is zero-padded to five
          // hex digits. For example, .bt0 at pc 0x40 gives ".bt0    0x00040", followed by
          // mnemonic, operands and any target.
          String line = String.format("%-7s 0x%05x %s %s %s", branchDest, instruction.getPc(), instruction.mnemonicString(),
              instruction.getOperandString(), branchTarget);
          // The plus prefix marks instructions of the node; two spaces keep the other lines
          // aligned.
          if (pcsCovered.contains(instruction.getPc())) {
            m_console.display(String.format("+ %s\n", line));
          } else {
            m_console.display(String.format("  %s\n", line));
          }
        }
        m_console.display("\n");
        m_console.display("...\n");
        m_console.display("\n");
      }
    }
  }

  /**
   * Maps each function name to the node pcs inside that function. Pcs the function mapper cannot
   * place are dropped, so a node with none mapped prints no listing.
   */
  private Map<String, Set<Long>> createAsmPcsCovered(List<Instruction> instructions, FunctionMapper functionMapper) {
    Map<String, Set<Long>> result = new NonIteratableMap<String, Set<Long>>();
    for (Instruction instruction : instructions) {
      Function function = functionMapper.getFunction(instruction.getPc());
      if (function == null) {
        continue;
      }
      String functionName = function.getName();

      if (result.containsKey(functionName)) {
        Set<Long> pcs = result.get(functionName);
        pcs.add(instruction.getPc());
      } else {
        Set<Long> pcs = new IteratableSet<Long>();
        pcs.add(instruction.getPc());
        result.put(functionName, pcs);
      }
    }

    return result;
  }

  /**
   * Returns the label given to this instruction's own pc, or an empty string when nothing branches
   * to it.
   */
  private String getBranchDest(NonIteratableMap<Long, String> branchTargetMap, Instruction instruction) {
    String s = "";
    long pc = instruction.getPc();
    if (branchTargetMap.containsKey(pc)) {
      s = branchTargetMap.get(pc);
    }
    return s;
  }

  /**
   * For a pc-relative instruction, a destination that is a function entry is shown by its symbol
   * name, and otherwise by its local label if it has one. Every other instruction gets an empty
   * string.
   */
  private String getBranchTarget(NonIteratableMap<Long, String> branchTargetMap, Instruction instruction, SymbolTable symbolTable) {
    String s = "";
    if (instruction.hasPcRelative()) {
      long dest = instruction.getPcRelativeAddr();
      if (symbolTable.functionExists(dest)) {
        String name = symbolTable.functionName(dest);
        s = "<" + name + ">";
      } else {
        if (branchTargetMap.containsKey(dest)) {
          s = "<" + branchTargetMap.get(dest) + ">";
        }
      }
    }
    return s;
  }

  private long getLowestAddress(List<Instruction> instructions) {
    long low = Long.MAX_VALUE;
    for (Instruction instruction : instructions) {
      if (instruction.getPc() < low) {
        low = instruction.getPc();
      }
    }
    return low;
  }

  private long getHighestAddress(List<Instruction> instructions) {
    long high = Long.MIN_VALUE;
    for (Instruction instruction : instructions) {
      if (instruction.getPc() > high) {
        high = instruction.getPc();
      }
    }
    return high;
  }

  /**
   * Disassemble.
   *
   * @param memImage
   *          the mem image
   * @param functionAddress
   *          the function address
   * @param functionSize
   *          the function size
   * @param architecture
   *          the architecture
   * @param config
   *          the config
   * @param symbolTable
   *          the symbol table
   * @return the vector
   */
  public Vector<Instruction> disassemble(MemoryImage memImage, long functionAddress, long functionSize, XeLoader.Architecture architecture,
      Config config, SymbolTable symbolTable) {
    // readCount is the byte offset from functionAddress; it grows by the length each decoded
    // instruction reports, so decoding steps from one instruction to the next.
    int readCount = 0;
    Instruction instruction;
    long tempPc;
    Decoder instructionDecoder = Decoder.createInstructionDecoder(architecture);

    IssueRegions issueRegions = new IssueRegions(symbolTable);

    Vector<Instruction> decodedInstructions = new Vector<Instruction>();
    while (readCount < functionSize) {
      tempPc = functionAddress + readCount;
      int word;
      try {
        word = memImage.readInstructionWord(tempPc);
      } catch (Exception e) {
        // If any word in the range cannot be read, the whole disassembly yields null instead of a
        // partial list.
        return null;
      }
      instruction = instructionDecoder.decode(word, tempPc, issueRegions);

      decodedInstructions.add(instruction);

      readCount += instruction.getNumBytes();
    }

    return decodedInstructions;
  }

  /**
   * Creates the branch target map.
   *
   * @param symbolTable
   *          the symbol table
   * @param instructions
   *          the instructions
   * @return the non iteratable map
   */
  public NonIteratableMap<Long, String> createBranchTargetMap(SymbolTable symbolTable, Vector<Instruction> instructions) {
    NonIteratableMap<Long, String> branchTargetMap = new NonIteratableMap<Long, String>();

    // Labels are numbered in order of first reference: branches to 0x120, 0x140 and again 0x120
    // give .bt0 and .bt1, with the repeat reusing .bt0. Function entries get no label because they
    // are printed by name.
    int i = 0;
    for (Instruction instruction : instructions) {
      if (instruction.hasPcRelative()) {
        long address = instruction.getPcRelativeAddr();
        if (!symbolTable.functionExists(address)) {

          if (!branchTargetMap.containsKey(address)) {
            String label = ".bt" + i;
            branchTargetMap.put(address, label);
            i++;
          }
        }
      }
    }

    return branchTargetMap;
  }
}
