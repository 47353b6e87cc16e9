/*
 * Finds the instruction nodes where one core's functions begin and end. process first gathers
 * starts from PC-relative branch-link targets, thread start points, supplied branch targets of
 * branch-link instructions and symbol-table function entries. It then gathers ends from thread
 * stop points, RETSP instructions, FREET instructions and wait instructions that directly follow
 * CLRE. If no start was found, it falls back to the node at RAMBASE. validNode drops missing nodes
 * and nodes inside overlays, failures are reported through the notifier, and the getters are read
 * after process.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.elfhandler.Symbol;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.overlayloader.OverlayLoader;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.SymbolTable;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

class FunctionConstructor
{
	private InstructionDecoder m_instructionDecoder;
	private WarningNotifier m_notifier;
	private Collection<Branch> m_branches;
	private Collection<Long> m_threadStartPoints;
	private Collection<Long> m_threadStopPoints;
	private SymbolTable m_symbolTable;
	private OverlayLoader m_overlayLoader;
	private CoreId m_coreId;

	private Set<CfgInstructionNode> m_functionStarts;
	private Set<CfgInstructionNode> m_functionEnds;

	/**
	 * A start address used only when every other source of function starts found none.
	 */
	private static final int RAMBASE = 0x10000;

	FunctionConstructor(InstructionDecoder instructionDecoder, WarningNotifier notifier, Collection<Branch> branches, Collection<Long> threadStartPoints, Collection<Long> threadStopPoints, XeLoader xeLoader, CoreId coreId)
	{
		m_instructionDecoder = instructionDecoder;
		m_notifier = notifier;
		m_branches = branches;
		m_threadStartPoints = threadStartPoints;
		m_threadStopPoints = threadStopPoints;
		m_symbolTable = xeLoader.getSymbolTable(coreId);
		m_overlayLoader = xeLoader.getOverlayLoader();
		m_coreId = coreId;
		m_functionStarts = new IteratableSet<CfgInstructionNode>();
		m_functionEnds = new NonIteratableSet<CfgInstructionNode>();
	}

	boolean process()
	{
		addBranchTargetsToFunctionStarts();
		addThreadStartsToFunctionStarts();
		addUserBranchTargetsToFunctionStarts();
		addUnreachableFunctionStarts();

		addThreadStopsToFunctionEnds();
		addRetspsToFunctionEnds();
		addHaltsToFunctionEnds();

		// Returns false only when even the RAMBASE fallback found no usable node.
		return ensureAtLeastOneStartExists();
	}

	Set<CfgInstructionNode> getFunctionStarts()
	{
		return m_functionStarts;
	}

	Set<CfgInstructionNode> getFunctionEnds()
	{
		return m_functionEnds;
	}

	/**
	 * A node is usable when it exists and either there is no overlay loader or its PC lies outside
	 * every overlay.
	 */
	private boolean validNode(CfgInstructionNode threadNode)
	{
		return threadNode != null && (m_overlayLoader == null || !m_overlayLoader.residesInOverlay(m_coreId, threadNode.getPc()));
	}

	private void notify(CfgInstructionNode threadNode, long address, String s)
	{
		if (m_notifier != null)
		{
			// The caller's message is sent when there is no overlay loader, or when the node is
			// missing and its address is outside overlays. Otherwise the problem is
			// overlay-related: only a generic overlay warning is sent, and only if
			// reportOverlayWarnings allows it. Example: with an overlay loader, a thread start
			// inside an overlay never produces its specific message.
			if (m_overlayLoader == null || (threadNode == null && (m_overlayLoader == null || !m_overlayLoader.residesInOverlay(m_coreId, address))))
			{
				m_notifier.warn(s);
			}
			else
			{
				if (m_overlayLoader.reportOverlayWarnings())
				{
					m_notifier.warn("instruction found in Overlays are ignored");
				}
			}
		}
	}

	/**
	 * Plain warning with no overlay filtering, used when there is no node or address to test.
	 */
	private void notify(String s)
	{
		if (m_notifier != null)
		{
			m_notifier.warn(s);
		}
	}
	
	private void addUnreachableFunctionStarts()
	{
		//grab entry points from symbol table, use them as function starts if not already
		for (Map.Entry<Long, Symbol> entry : m_symbolTable.getFunctionEntries())
		{
			String functionName = entry.getValue().getName();
			long functionPc = entry.getKey().longValue();
			CfgInstructionNode  threadNode = m_instructionDecoder.getNode(functionPc);
			if (validNode(threadNode))
			{
				m_functionStarts.add(threadNode);
			}
		    else
		    {
	            notify(threadNode, functionPc, "1 failed to find instruction at PC 0x" + Long.toHexString(functionPc) + " for function '" + functionName + "'");
		    }
		}
	}
	
	private boolean ensureAtLeastOneStartExists()
	{
		if (m_functionStarts.isEmpty())
		{
			notify("failed to find any timable code defaulting to ram base at PC 0x" + Long.toHexString(RAMBASE));
			CfgInstructionNode  threadNode = m_instructionDecoder.getNode(RAMBASE);
			if (validNode(threadNode))
			{
				m_functionStarts.add(threadNode);
			}
			else
			{
				notify(threadNode, RAMBASE, "2 failed to find instruction at PC 0x" + Long.toHexString(RAMBASE));
			}
		}
		return !m_functionStarts.isEmpty();
	}
	
	private void addBranchTargetsToFunctionStarts()
	{
		for (CfgInstructionNode i : m_instructionDecoder.getInstructions())
		{
			if (validNode(i))
			{
				Instruction instr = i.getInstruction();
				// Only branch-link instructions with a PC-relative operand count; the decoder
				// gives their target address.
				if (instr.isBranchLink() && instr.hasPcRelative())
				{
	                long pc = instr.getPcRelativeAddr();
	                CfgInstructionNode  threadNode = m_instructionDecoder.getNode(pc);
	                if (validNode(threadNode))
					{
						m_functionStarts.add(threadNode);
					}
					else
					{
						notify(threadNode, pc, "target (" + String.format("0x%x", pc) + ") of: " + instr.toString() + " not found in executable sections");
					}
				}
			}
		}
	}

	private void addUserBranchTargetsToFunctionStarts()
	{
		if (m_branches == null)
		{
			return;
		}

		for (CfgInstructionNode threadNode : m_instructionDecoder.getInstructions())
		{
			// Supplied branches apply only to branch-link sources; the nested loop costs
			// instructions times branches.
			if (validNode(threadNode) && threadNode.getInstruction().isBranchLink())
			{
				for (Branch branch : m_branches)
				{
					if (branch.getFromPc() == threadNode.getPc())
					{
						for (long toPc : branch.getToPcs())
						{
							CfgInstructionNode toNode = m_instructionDecoder.getNode(toPc);
							if (validNode(toNode))
							{
								m_functionStarts.add(toNode);
							}
							else
							{
								notify(toNode, toPc, "target (" + String.format("0x%x", toPc) + ") of: " + threadNode.getInstruction().toString() + " not found in executable sections");
							}
						}
					}
				}
			}
		}
	}
	
	private void addThreadStartsToFunctionStarts()
	{
		if (m_threadStartPoints == null)
		{
			return;
		}

		for (long pc : m_threadStartPoints)
		{
			CfgInstructionNode  threadNode = m_instructionDecoder.getNode(pc);
			if (validNode(threadNode))
			{
				m_functionStarts.add(threadNode);
			}
			else
			{
				notify(threadNode, pc, "failed to find thread start at PC 0x" + Long.toHexString(pc));
			}
		}
	}

	private void addThreadStopsToFunctionEnds()
	{
		if (m_threadStopPoints == null)
		{
			return;
		}

		for (long pc : m_threadStopPoints)
		{
			CfgInstructionNode  threadNode = m_instructionDecoder.getNode(pc);
			if (validNode(threadNode))
			{
				m_functionEnds.add(threadNode);
				// Thread stops are also marked unresolved on the node itself, not only added as
				// ends.
				threadNode.setUnresolved(true);
			}
			else
			{
				notify(threadNode, pc, "failed to find thread stop at PC 0x" + Long.toHexString(pc));
			}
		}
	}

	private void addRetspsToFunctionEnds()
	{
		for (CfgInstructionNode threadNode : m_instructionDecoder.getInstructions())
		{
			if (validNode(threadNode) && threadNode.getInstruction().isA(Mnemonics.RETSP))
			{
				m_functionEnds.add(threadNode);
			}
		}
	}

	private void addHaltsToFunctionEnds()
	{
		// The flag starts true, so a wait at the first valid instruction counts as an end.
		// Example: CLRE then a wait marks the wait, but CLRE, another instruction and then a wait
		// does not. The flag changes only on valid nodes, so overlay instructions between CLRE and
		// the wait do not reset it.
		boolean previousInstructionWasClre = true;
		for (CfgInstructionNode threadNode : m_instructionDecoder.getInstructions())
		{
			if (validNode(threadNode))
			{
	    		Instruction instr = threadNode.getInstruction();
	    		if (instr.isA(Mnemonics.FREET))
	    		{
					m_functionEnds.add(threadNode);
	    		}
	    		else if (previousInstructionWasClre && instr.isWait())
	    		{
					m_functionEnds.add(threadNode);
	    		}
	    		previousInstructionWasClre = instr.isA(Mnemonics.CLRE);
			}
		}
	}
}
