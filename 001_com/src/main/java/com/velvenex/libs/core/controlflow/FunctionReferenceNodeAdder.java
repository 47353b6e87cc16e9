/*
 * Builds a separate copy of the control flow for each function start node. The copy follows only
 * instructions reachable from that start, and each branch-link's edge to its return instruction is
 * replaced by a function reference node placed between the call copy and the return copy. Call
 * targets come from the instruction's computed branch-link pc and from user Branch entries with a
 * matching from pc. When none of these resolves to a decoded node, one reference with a null
 * target is inserted instead. The constructor does all the work, and the getters then return the
 * resulting FunctionControlFlow set and the map from each copied start node to its original.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.MemoryImage;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Class that builds a copy of each function's control flow, adding function
 * reference nodes after branch-link instructions. 
 *
 */
class FunctionReferenceNodeAdder {
	private InstructionDecoder m_instDecoder;
	private WarningNotifier m_notifier;
	private Collection<Branch> m_branches;
	private Set<CfgInstructionNode> m_functionStartNodes;
	private MemoryImage m_memoryImage;
	/**
	 * Address of the "_cp" symbol for this core. It is passed with the memory image to
	 * getBranchLinkPc to compute call targets.
	 */
	private long m_cpPointer;

	private Set<FunctionControlFlow> m_functionControlFlows;
	/**
	 * Only the copied start node of each function is a key here, not every copied instruction.
	 */
	private Map<CfgInstructionNode, CfgInstructionNode> m_functionInstuctionToOriginal;

	FunctionReferenceNodeAdder( 
		XeLoader xeLoader,
		InstructionDecoder instDecoder, 
		WarningNotifier notifier,
		CoreId coreId,
		Collection<Branch> branches,
		Set<CfgInstructionNode> functionStartNodes ) 
	{
		m_instDecoder = instDecoder;
		m_notifier = notifier;
		m_branches = branches;
		m_functionStartNodes = functionStartNodes;
		m_memoryImage = xeLoader.getMemoryImage( coreId );
		m_cpPointer = xeLoader.getSymbolTable( coreId ).symbolAddress( "_cp" );
		m_functionControlFlows = new IteratableSet<>();
		m_functionInstuctionToOriginal = new NonIteratableMap<>();
		// Running process in the constructor means both getters return complete results as soon as
		// the object exists.
		process();
	}

	Set<FunctionControlFlow> getFunctionControlFlows() {
		return m_functionControlFlows;
	}

	Map<CfgInstructionNode, CfgInstructionNode> getFunctionInstuctionToOriginal() {
		return m_functionInstuctionToOriginal;
	}

	private void process() {
		for( CfgInstructionNode startOfFunction : m_functionStartNodes ){
			Cloner cloner = new Cloner( startOfFunction );
			CfgInstructionNode inst;
			// Drains the Cloner's worklist. Each connect call can copy further originals and queue
			// them, so the loop runs until every instruction reachable from the start has been
			// copied and wired. Callee bodies are never copied, because reference targets are not
			// passed to getCopy.
			while(( inst = cloner.connectionsNeeded() )!=null ) {
				if( inst.getInstruction().isBranchLink() ) {
					// Only a branch-link whose single successor is an instruction, its return
					// point, is rewritten. Any other shape fails the assertion, and its copy gets
					// no outgoing edges.
					if( inst.getNextNodes().size() == 1 && inst.getNextNode() instanceof CfgInstructionNode ) {
						CfgInstructionNode linkReturnInst = (CfgInstructionNode) inst.getNextNode();
						long branchLinkTargetVal;
						boolean funcRefAdded = false;
						branchLinkTargetVal = inst.getInstruction().getBranchLinkPc( m_cpPointer, m_memoryImage, m_notifier );
						// A computed target of 0 is treated as "no target" and is not looked up.
						if( branchLinkTargetVal != 0x0 ) {
							CfgInstructionNode target = m_instDecoder.getNode( branchLinkTargetVal );
							if( target != null ) {
								cloner.connectFunctionRef( inst, target, linkReturnInst );
								funcRefAdded = true;
							}
						}
						// Every user target that resolves adds its own reference node. For
						// example, one computed target plus two user targets gives three
						// references, all leading to the same return copy.
						if( m_branches != null ){
							for( Branch branch : m_branches ){
								if( branch.getFromPc() == inst.getPc() ){
									for( long toPc : branch.getToPcs() ){
										CfgInstructionNode target = m_instDecoder.getNode( toPc );
										if( target != null ) {
											cloner.connectFunctionRef( inst, target, linkReturnInst );
											funcRefAdded = true;
										}
									}
								}
							}
						}
						// Nothing resolved, so the call still gets a path to its return copy,
						// through a reference whose target is null and which is marked unresolved.
						if( !funcRefAdded ){
							cloner.connectFunctionRef( inst, null, linkReturnInst );
						}
					}
					else {
						assert( false );
					}
				}
				else {
					// Non-call instructions keep all their edges. The assertion expects every
					// successor to be an instruction node.
					for( CfgNode next : inst.getNextNodes() ) {
						assert( next instanceof CfgInstructionNode );
						cloner.connectNext( inst, (CfgInstructionNode) next );
					}
				}
			}
			// Read only after the worklist is empty, so the flow contains every copy made for this
			// function.
			m_functionControlFlows.add( cloner.getFunctionControlFlow() );
			m_functionInstuctionToOriginal.put( cloner.getStart(), startOfFunction );
		}
	}

	/**
	 * Holds per-function copy state. m_copies maps each original to its copy, and m_reachableInst
	 * holds originals that have been copied but whose edges have not yet been copied.
	 */
	private class Cloner {
		private Set<CfgInstructionNode> m_reachableInst = new IteratableSet<>();
		private Map<CfgInstructionNode, CfgInstructionNode> m_copies = new NonIteratableMap<>();
		private Set<CfgInstructionNode> m_functionInstructions = new IteratableSet<>();
		private Set<CfgFunctionReferenceNode> m_functionRefNodes = new IteratableSet<>();
		private CfgInstructionNode m_copyStartInstr;

		/**
		 * Copying the start instruction also queues it, so the first connectionsNeeded call
		 * returns the start.
		 */
		Cloner( CfgInstructionNode startInstr ) {
			m_copyStartInstr = getCopy( startInstr );
		}

		/**
		 * Returns null once every queued original has been handed out; the order follows the set's
		 * iteration.
		 */
		CfgInstructionNode connectionsNeeded() {
			if( m_reachableInst.isEmpty() )
				return null;
			CfgInstructionNode inst = m_reachableInst.iterator().next();
			m_reachableInst.remove( inst );
			return inst;
		}

		void connectNext( CfgInstructionNode instr, CfgInstructionNode nextInstr ) {
			assert( instr != null && nextInstr != null );
			// The source must already have been copied, which holds for anything returned by
			// connectionsNeeded.
			assert( m_copies.containsKey( instr ) );
			CfgInstructionNode instrC = getCopy( instr );
			CfgInstructionNode nextInstrC = getCopy( nextInstr );
			// Keeps the not-taken flag by checking whether this successor is the original's
			// not-taken node.
			boolean branchNotTaken = instr.getNextBranchNotTakenNode() == nextInstr;
			instrC.connectNext( nextInstrC, branchNotTaken );
		}

		void connectFunctionRef( CfgInstructionNode instr, CfgInstructionNode target, CfgInstructionNode nextInstr ) {
			assert( instr != null && nextInstr != null );
			assert( m_copies.containsKey( instr ) );
			// A call is expected to have no not-taken successor.
			assert( instr.getNextBranchNotTakenNode() == null );
			CfgInstructionNode instrC = getCopy( instr );
			CfgInstructionNode nextInstrC = getCopy( nextInstr );
			// The reference is built from the original call instruction, not its copy. The target
			// may be null.
			CfgFunctionReferenceNode ref = new CfgFunctionReferenceNode( instr, target );
			m_functionRefNodes.add( ref );
			instrC.connectNext( ref );
			ref.connectNext( nextInstrC );
			if( target == null ){
				instrC.setUnresolved( true );
				ref.setUnresolved( true );
			}
		}

		FunctionControlFlow getFunctionControlFlow() {
			return new FunctionControlFlow( m_copyStartInstr, m_functionInstructions, m_functionRefNodes );
		}

		CfgInstructionNode getStart() {
			return m_copyStartInstr;
		}

		/**
		 * The first request for an original creates its copy, queues the original for wiring and
		 * adds the copy to the function's instructions. Later requests return that same copy, so
		 * each original is copied at most once per function, while different functions get their
		 * own copies.
		 */
		private CfgInstructionNode getCopy( CfgInstructionNode instr ) {
			if( m_copies.containsKey( instr )) {
				return m_copies.get( instr );
			}
			else {
				m_reachableInst.add( instr );
				CfgInstructionNode copy = instr.copy();
				m_copies.put( instr, copy );
				m_functionInstructions.add( copy );
				return copy;
			}
		}
	}
}
