/*
 * Builds and queries the functions of one core's control-flow graph. initialise runs fixed stages
 * in order: FunctionConstructor finds function start and end nodes, SuccessorAdder links the
 * nodes, UnresolvedSetter marks unresolved targets, and FunctionReferenceNodeAdder splits the
 * graph into FunctionControlFlow objects. After that, functions are named, PC-relative
 * instructions are tagged with the names of the functions they target, call references are linked
 * to their callee functions, and a caller graph is built. The two maps m_fnRefToCallees and
 * m_containingFunction let getBackTrails climb call chains up to top-level functions. The queries
 * assume initialise has completed.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.utils.BackTrail;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.SymbolTable;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ControlFlow implements Iterable<FunctionControlFlow>
{
	/**
	 * When true, initialise prints the function start and end nodes it found.
	 */
	private static boolean DEBUG = false;

	private Set<FunctionControlFlow> m_functionControlFlows;
	/**
	 * Maps each call-reference node to the function whose body holds it; makeCalleeGraph fills it,
	 * and climb uses it to step from a call site up to its caller.
	 */
	private Map<CfgFunctionReferenceNode, FunctionControlFlow> m_containingFunction = new NonIteratableMap<CfgFunctionReferenceNode, FunctionControlFlow>();
	/**
	 * Keys each function to the reference nodes that call it. A function that no reference calls
	 * instead gets one synthetic reference of its own.
	 */
	private Map<FunctionControlFlow, Set<CfgFunctionReferenceNode>> m_fnRefToCallees = new IteratableMap<FunctionControlFlow, Set<CfgFunctionReferenceNode>>();
	private FunctionMapper m_functionMapper = null;

	ControlFlow()
	{
	}

	@Override
	public Iterator<FunctionControlFlow> iterator()
	{
		// The assert only fires when assertions are enabled; without them, a call before
		// initialise fails with NullPointerException.
		assert m_functionControlFlows != null;
		return m_functionControlFlows.iterator();
	}

	public FunctionMapper getFunctionMapper()
	{
		assert m_functionMapper != null;

		return m_functionMapper;
	}

	/**
	 * Each returned trail is one chain of call references that leads from a top-level function
	 * down to fc. A function reached along several paths yields several trails.
	 */
	public List<BackTrail> getBackTrails(FunctionControlFlow fc)
	{
		BackTrail reverseBackTrail = new BackTrail();
		List<BackTrail> foundBackTrails = new LinkedList<BackTrail>();
		climb(fc, reverseBackTrail, foundBackTrails);
		return foundBackTrails;
	}

	public Map<CfgNode, List<CfgNode>> getCalleeToCallersMap()
	{
		// A TreeMap without a comparator orders keys by CfgNode's natural ordering, so the result
		// does not depend on the iteration order of the function set.
		Map<CfgNode, List<CfgNode>> map = new TreeMap<CfgNode, List<CfgNode>>();

		for (FunctionControlFlow fcf : m_functionControlFlows)
		{
			//look at the call sites
			for (CfgFunctionReferenceNode frn : fcf.getFunctionReferenceNodes() ) //may not be ordered
			{
				CfgInstructionNode callee = frn.getFunctionStartInstruction();
				CfgInstructionNode caller = frn.getFunctionCallerInstruction();
				// References with no start instruction are skipped. A callee called from N sites
				// gets N entries in its list, and duplicates are kept.
				if (callee != null)
				{
					List<CfgNode> callers = map.get(callee);
					if (callers == null)
					{
						map.put(callee, callers = new ArrayList<CfgNode>() );
					}
					assert callers != null;
					callers.add(caller);
				}
			}
		}

		return map;
	}

	/**
	 * Linear scan that returns the first function whose contents hold the node; if no function
	 * holds it, the assert fails, or null is returned when assertions are off.
	 */
	public FunctionControlFlow getFunctionControlFlow(CfgNode node)
	{
		for(FunctionControlFlow fcf : m_functionControlFlows)
		{
			if (fcf.getFunctionContents().contains(node))
			{
				return fcf;
			}
		}
		assert false;
		return null;
	}

	/**
	 * Every function claiming the PC is returned, so the list may be empty or hold more than one
	 * function.
	 */
	public List<FunctionControlFlow> getFunctionContaining(long pc)
	{
		List<FunctionControlFlow> found = new LinkedList<FunctionControlFlow>();
		
		for (FunctionControlFlow fc : m_functionControlFlows)
		{
			if (fc.containsPc(pc))
			{
				found.add(fc);
			}
		}
		return found;
	}
	
	void initialise(XeLoader xeLoader, InstructionDecoder instructionDecoder, CoreId coreId, WarningNotifier notifier, Collection<Branch> branches, Collection<Label> labels, Collection<Long> threadStartPoints, Collection<Long> threadStopPoints)
	{
		// Stage order matters: SuccessorAdder needs the end nodes, and UnresolvedSetter and
		// FunctionReferenceNodeAdder need the start nodes found here.
		FunctionConstructor fc = new FunctionConstructor(instructionDecoder, notifier, branches, threadStartPoints, threadStopPoints, xeLoader, coreId);
		fc.process();

		Set<CfgInstructionNode> functionStartNodes = fc.getFunctionStarts();
		Set<CfgInstructionNode> functionEndNodes = fc.getFunctionEnds();
		if (DEBUG)
		{
			System.out.printf("ControlFlow::initialise: Function Starts [%d]:\n",functionStartNodes.size());
			for (CfgInstructionNode node : functionStartNodes)
			{
				System.out.println(node);
			}
			System.out.printf("ControlFlow::initialise: Function Ends [%d]:\n",functionEndNodes.size());
			for (CfgInstructionNode node : functionEndNodes)
			{
				System.out.println(node);
			}
		}

		//now add the successors to these nodes, giving a node to node linkage
		SuccessorAdder sa = new SuccessorAdder(instructionDecoder, notifier, coreId, branches, functionEndNodes, xeLoader);
		sa.process();

		//mark unresolved jump targets
		UnresolvedSetter us = new UnresolvedSetter(functionStartNodes);
		us.process();

		FunctionReferenceNodeAdder frna = new FunctionReferenceNodeAdder(xeLoader, instructionDecoder, notifier, coreId, branches, functionStartNodes);
		Set<FunctionControlFlow> functionControlFlows = frna.getFunctionControlFlows();

		// Naming must come before setBranchTargets, which copies each function's name into the
		// instructions that target it.
		ensureAllFunctionsAreNamed(xeLoader.getSymbolTable(coreId), functionControlFlows, labels);
		setBranchTargets(instructionDecoder, functionControlFlows);
		// Linking must come before makeCalleeGraph, which reads the callee that linkFunctions sets
		// on each reference.
		linkFunctions(functionControlFlows);
		makeCalleeGraph(functionControlFlows);

		FunctionMapper functionMapper = new FunctionMapper(instructionDecoder, frna.getFunctionInstuctionToOriginal(), functionControlFlows, labels);

		// The fields are assigned only at the end, so the queries never see results from a run
		// that stopped partway.
		m_functionControlFlows = functionControlFlows;
		m_functionMapper = functionMapper;
	}

	private void makeCalleeGraph(Set<FunctionControlFlow> functionControlFlows)
	{
		//for each function, generate a reference point
		for (FunctionControlFlow fc : functionControlFlows)
		{
			// Every function gets an empty set first, so the lookup in the next loop finds a set
			// for any linked callee.
			m_fnRefToCallees.put(fc, new IteratableSet<CfgFunctionReferenceNode>());
		}

		//record all the calls by all ControlFlows to all ControlFlows
		for (FunctionControlFlow fc : functionControlFlows)
		{
			for (CfgFunctionReferenceNode containedRef : fc.getFunctionReferenceNodes())
			{
				m_containingFunction.put(containedRef, fc);
				FunctionControlFlow containedFnCont = containedRef.getFunctionControlFlow();
				// This is null for unknown references, or when the reference's start PC matched no
				// function's start PC.
				if (containedFnCont != null)
				{
					//the call goes to a ControlFlow
					m_fnRefToCallees.get(containedFnCont).add(containedRef);
				}
			}
		}

		//special case, functions which are referenced, but never called
		for (FunctionControlFlow fc : m_fnRefToCallees.keySet())
		{
			// The synthetic reference is never put in m_containingFunction, so climb looks up null
			// for it and ends the trail there as a top level.
			if (m_fnRefToCallees.get(fc).isEmpty())
			{
				//this is one of those functions that never gets called
				CfgFunctionReferenceNode uncalledFunctionRef = new CfgFunctionReferenceNode(fc);
				m_fnRefToCallees.put(fc, new IteratableSet<CfgFunctionReferenceNode>());
				m_fnRefToCallees.get(fc).add(uncalledFunctionRef);
			}
		}
	}

	/**
	 * Depth-first search upward through callers, using reverseBackTrail as the current path.
	 * Example: main calls f through r1, f calls g through r2, and main's only entry is synthetic
	 * r0. getBackTrails(g) pushes r2, moves to f, pushes r1, moves to main, pushes r0 and reaches
	 * null, so it records one trail holding r0, r1 and r2. Since initialise gives every function a
	 * key, the missing-key branch only catches functions from outside that set.
	 */
	private void climb(FunctionControlFlow fc, BackTrail reverseBackTrail, List<BackTrail> foundBackTrails)
	{
		if (fc == null || !m_fnRefToCallees.containsKey(fc))
		{
			//is a top level
			BackTrail copy = new BackTrail(reverseBackTrail);
			Collections.reverse(copy);
			foundBackTrails.add(copy);
		}
		else
		{
			for (CfgFunctionReferenceNode previous : m_fnRefToCallees.get(fc))
			{
				// A reference already on the path is skipped, which stops recursion cycles. A
				// cycle that no outside caller enters yields no trail.
				if (!reverseBackTrail.contains(previous))
				{
					reverseBackTrail.push(previous);
					FunctionControlFlow prev = m_containingFunction.get(previous);
					climb(prev, reverseBackTrail, foundBackTrails);
					// Popping restores the path before the next caller of the same function is
					// tried.
					reverseBackTrail.pop();
				}
			}
		}
	}

	/**
	 * This method goes through all the nodes looking for function callers. It then binds
	 * the caller FunctionControlFlow with its callee
	 */
	private void linkFunctions(Set<FunctionControlFlow> functionControlFlows)
	{
		Map<Long, FunctionControlFlow> pcToFunctionStartNode = new NonIteratableMap<Long, FunctionControlFlow>();

		for (FunctionControlFlow fc : functionControlFlows)
		{
			// The map holds one entry per start PC; if two functions share a start PC, the one
			// iterated last wins.
			pcToFunctionStartNode.put(fc.getStartInstructionNode().getPc(), fc);
		}

		//go through all the branches and link up function references
		for (FunctionControlFlow fc : functionControlFlows)
		{
			for (CfgFunctionReferenceNode g : fc.getFunctionReferenceNodes())
			{
				// Unknown references stay unlinked. A known reference whose start PC matches no
				// function is linked to null.
				if (!g.isUnknownFunction())
				{
					FunctionControlFlow link = pcToFunctionStartNode.get(g.getFunctionStartPc());
					g.setFunctionControlFlow(link);
				}
			}
		}
	}

	/**
	 * Checks each instruction against every function, so the cost is instructions times functions.
	 * An instruction whose target matches no function start keeps whatever name it had.
	 */
	private void setBranchTargets(InstructionDecoder id, Set<FunctionControlFlow> functionControlFlows)
	{
		for (CfgInstructionNode inst : id.getInstructions())
		{
			if (inst.getInstruction().hasPcRelative())
			{
				long branchTarget = inst.getInstruction().getPcRelativeAddr();
				for (FunctionControlFlow fc : functionControlFlows)
				{
					if (branchTarget == fc.getStartInstructionNode().getPc())
					{
						inst.getInstruction().setBranchRelativeFunc(fc.getFunctionName());
						break;
					}
				}
			}
		}
	}

	/**
	 * Each function takes its symbol-table name. If an earlier function already used that name,
	 * the label at the start PC replaces it when one exists; otherwise the duplicate name stays.
	 * Which function keeps the plain name depends on the set's iteration order.
	 */
	private void ensureAllFunctionsAreNamed(SymbolTable symbolTable, Set<FunctionControlFlow> functionControlFlows, Collection<Label> labels)
	{
		// Without labels only symbol table names are used.
		if (labels == null)
		{
			labels = Collections.emptyList();
		}
		
		Map<Long, String> pcToLabel = new NonIteratableMap<Long, String>();

		for (Label label : labels)
		{
			for (Long pc : label.getPcs())
			{
				// When several labels cover the same PC, the label iterated last wins.
				pcToLabel.put(pc, label.getName());
			}
		}

		Set<String> seen = new NonIteratableSet<String>();

		for (FunctionControlFlow fc : functionControlFlows)
		{
			CfgInstructionNode inst = fc.getStartInstructionNode();
			String functionName = symbolTable.functionName(inst.getPc());
			if (seen.contains(functionName))
			{
				String label = pcToLabel.get(inst.getInstruction().getPc());
				if (label != null)
				{
					functionName = label;
				}
			}

			fc.setFunctionName(functionName);
			seen.add(functionName);
		}
	}
}
