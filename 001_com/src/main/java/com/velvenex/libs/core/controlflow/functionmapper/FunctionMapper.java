package com.velvenex.libs.core.controlflow.functionmapper;

import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.Label;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.NonIteratableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps program counters to functions.
 *
 */
public class FunctionMapper {
	/**
	 * Filled as a side effect of createFunctions, one entry per instruction PC. If two functions
	 * cover the same PC, the one built later wins.
	 */
	private Map<Long, Function> m_pcToFunction = new NonIteratableMap<Long, Function>();
	private List<Function> m_functions;
	
	/**
	 * Constructs a new FunctionMapper from the control flow data.
	 * @param instructionDecoder The <code>InstructionDecoder</code>
	 * @param functionInstuctionToOriginal <code>CfgInstructionNode</code> to <code>CfgInstructionNode</code>
	 * @param functionControlFlows the functions and their start/end node.
	 * @param labels the user labels.
	 */
	public FunctionMapper(
			InstructionDecoder instructionDecoder,
			Map<CfgInstructionNode, CfgInstructionNode> functionInstuctionToOriginal,
			Set<FunctionControlFlow> functionControlFlows,
			Collection<Label> labels
	) {
		m_functions = createFunctions(instructionDecoder, labels, functionControlFlows, functionInstuctionToOriginal);
	}
	
	/**
	 * Gets the functions.
	 * @return the functions.
	 */
	public List<Function> getFunctions() {
		return m_functions;
	}
	
	/**
	 * Gets a function from a PC.
	 * @param pc the program counter
	 * @return the <code>Function</code> or null if the PC is not in a function
	 */
	public Function getFunction(long pc) {
		return m_pcToFunction.get(pc);
	}
	
	/**
	 * True only if every PC is in some function, so an empty set gives true. It searches the
	 * function lists rather than m_pcToFunction.
	 */
	public boolean areProfilablePcs(Set<Long> pcs) {
		for (Long l : pcs) {
			long pc = l.longValue();
			
			boolean found = false;
			for (final Function function : m_functions) {
				if (function.containsPc(pc)) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Creates the Function objects, sorted by their start PC. Each function runs from its start
	 * instruction up to the start of the next function.
	 * @param instructionDecoder the instruction decoder
	 * @param labels the user labels
	 * @param functionControlFlows the functions
	 * @param functionInstuctionToOriginal maps function instruction nodes to the original nodes
	 * @return the functions sorted by PC
	 */
	private List<Function> createFunctions(InstructionDecoder instructionDecoder, Collection<Label> labels, Set<FunctionControlFlow> functionControlFlows, Map<CfgInstructionNode, CfgInstructionNode> functionInstuctionToOriginal) {
		// Built once from getInstructions(), so index i here matches index i in instList below.
		final List<AssemblyLine> assemblyLines = createAssemblyLines(labels, instructionDecoder);
		final List<CfgInstructionNode> instList = instructionDecoder.getInstructions();
        
        Map<Long, Function> pcToFunction = new IteratableMap<Long, Function>();
        // All start nodes are collected before any function is built. This lets each function stop
        // at the next start whatever order the Set iterates in.
        Set<CfgInstructionNode> starts = new NonIteratableSet<CfgInstructionNode>();
        for (FunctionControlFlow fc : functionControlFlows) {
            starts.add(functionInstuctionToOriginal.get(fc.getStartInstructionNode()));
        }

		for (FunctionControlFlow fc : functionControlFlows) {
			CfgInstructionNode inst = functionInstuctionToOriginal.get(fc.getStartInstructionNode());
			// Requires the mapped start node to be in instList. Otherwise indexOf gives -1 and the
			// get below throws.
			final int startIndex = instList.indexOf(inst);
			
			final List<AssemblyLine> functionAssembly = new ArrayList<AssemblyLine>();
			functionAssembly.add(assemblyLines.get(startIndex));
			// A function runs to the next start node or to the end of the list, so any
			// instructions that follow it belong to it.
			for (int index = startIndex + 1; index < instList.size(); index++) {
                if (starts.contains(instList.get(index))) {
                    // If found start of next function: break out
                    break;
                }

				functionAssembly.add(assemblyLines.get(index));
			}
			
			final String fnName = fc.getFunctionName();
			final Function function = new Function(fnName, functionAssembly);
			
			for (final AssemblyLine assembly : functionAssembly) {
				m_pcToFunction.put(assembly.getLineNumber(), function);
			}
			// Keyed by start PC, so two flows with the same start leave only the last one here.
			pcToFunction.put(inst.getPc(), function);
		}

		// Sort by PC
		final List<Long> pcs = new LinkedList<Long>();
		pcs.addAll(pcToFunction.keySet());
		Collections.sort(pcs);

		final List<Function> sortedFunctions = new LinkedList<Function>();
		for (final long pc : pcs) {
			sortedFunctions.add(pcToFunction.get(pc));
		}
		
		return sortedFunctions;
	}

	private List<AssemblyLine> createAssemblyLines(Collection<Label> labels, InstructionDecoder instructionDecoder) {
		final List<AssemblyLine> asmLines = new ArrayList<AssemblyLine>();

		for (CfgInstructionNode instNode : instructionDecoder.getInstructions()) {
			AssemblyLine assLine = new AssemblyLine(instNode, labels);
			asmLines.add(assLine);
		}
		
		return asmLines;
	}
}
