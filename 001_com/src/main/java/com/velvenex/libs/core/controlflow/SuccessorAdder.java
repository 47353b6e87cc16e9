/*
 * Adds the successor edges of the decoded instruction graph. For each decoded instruction, process
 * links the fall-through, pc-relative branch targets, conditional not-taken paths and call return
 * points, and then adds user Branch edges. Targets are looked up by pc in the decoder. A target
 * that cannot be found gives a warning unless the instruction is LDAP, and addresses inside an
 * overlay give only the generic overlay warning, if the overlay loader asks for it. Unlike the
 * other passes, process must be called explicitly after construction.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.overlayloader.OverlayLoader;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.Collection;
import java.util.Set;

/**
 * Class that establishes control flow from an instruction to the successor
 * instruction. 
 *
 */
class SuccessorAdder {
	private InstructionDecoder m_instDecoder;
	private Collection<Branch> m_branches;
	private Set<CfgInstructionNode> m_functionEnds;
	private WarningNotifier m_notifier;
	private OverlayLoader m_overlayLoader;
	private CoreId m_coreId;

	SuccessorAdder( 
		InstructionDecoder instDecoder,
		WarningNotifier notifier,
		CoreId coreId,
		Collection<Branch> branches,
		Set<CfgInstructionNode> threadEnds,
		XeLoader xeLoader ) 
	{
		// Nodes in this set get no fall-through edge.
		m_functionEnds = threadEnds;
		m_branches = branches;
		m_instDecoder = instDecoder;
		m_notifier = notifier;
		m_overlayLoader = xeLoader.getOverlayLoader();
		m_coreId = coreId;
	}

	void process() {
		for( CfgInstructionNode node : m_instDecoder.getInstructions() ){
			connectSuccessorInstructions( node );
			addUserSuccessors( node );
		}
	}

	private void connectSuccessorInstructions( CfgInstructionNode node ) {
		Instruction instruction = node.getInstruction();
		// For example, a 2-byte instruction at 0x100 falls through to 0x102.
		long nextInstructionPc = instruction.getPc() + instruction.getNumBytes() ;
		// an ECALLF r0 preceded by ldc r0, 0x0 gets no successors
		if( instruction.isA( Mnemonics.ECALLF ) && instruction.getOperandString().equals("r0") ) {
			for( CfgNode n : node.getPrevNodes() ) {
				if( n instanceof CfgInstructionNode ) {
					Instruction prevInstr = ((CfgInstructionNode) n).getInstruction();
					if( prevInstr.isA( Mnemonics.LDC) && prevInstr.getOperandString().equals("r0, 0x0") ) {
						return;
					}
				}
			}
		}
		if( instruction.isBranch() ) {
			if( instruction.isBranchLink() ) {
				// connect the bl to the instruction it returns to and
				// remember that instruction as a branch return node
				CfgInstructionNode blReturnNode = connect( node, nextInstructionPc, false );
				if( blReturnNode != null )
					node.addBranchReturnNode( blReturnNode );
			}
			else {
				// Non-conditional branches without a pc-relative target get no edges here; only
				// user Branch entries can supply their successors.
				if( instruction.isBranch() && instruction.hasPcRelative() ) {
					long target = instruction.getPcRelativeAddr();
					connect( node, target, false );
				}
				// The fall-through of a conditional branch is flagged as not-taken. For example, a
				// branch at 0x100 to 0x200 links to 0x200 (taken) and to 0x102 (not-taken).
				if( instruction.isConditional() ) {
					assert( !instruction.isWait() );
					connect( node, nextInstructionPc, true );
				}
			}
		}
		else {
			// Unlike connect, a missing next instruction here gives no warning.
			if( !m_functionEnds.contains( node ) && m_instDecoder.getNode( nextInstructionPc ) != null ) {
				// nothing is connected after a function end
				connect( node, nextInstructionPc, false );
			}
		}
	}

	private void addUserSuccessors( CfgInstructionNode node ) {
		if( m_branches == null )
			return;
		Instruction inst = node.getInstruction();
		// User branches from calls are not added as edges here. FunctionReferenceNodeAdder reads
		// them as call targets instead.
		if( inst.isBranchLink() ) {
			return;
		}
		for( Branch branch : m_branches ) {
			if( branch.getFromPc() == inst.getPc() ) {
				for( long toPc: branch.getToPcs() ) {
					connect( node, toPc, false ); 
				}
			}
		}
	}

	/**
	 * Returns null when no decoded instruction has this pc, so callers can skip follow-up work
	 * such as recording a return node.
	 */
	private CfgInstructionNode connect( CfgInstructionNode node, long pc, boolean branchNotTaken ) {
		CfgInstructionNode target = m_instDecoder.getNode( pc );
		if( target != null ){
			node.connectNext( target, branchNotTaken );
		}
		else if(!( node.getInstruction().isLDAP() )){
			notify( node, pc, "target (" + String.format("0x%x", pc) + ") of: " + node.getInstruction().toString()  + " not found in executable sections" );
		}
		return target;
	}

	private void notify( CfgInstructionNode threadNode, long addr, String s ){
		if( m_notifier != null ) {
			// connect always passes a node. So whenever the address resides in an overlay, the specific
			// message is replaced by the overlay warning, which is only issued if
			// reportOverlayWarnings() is true.
			if( m_overlayLoader != null &&
				(threadNode != null &&
				 (m_overlayLoader!=null && m_overlayLoader.residesInOverlay( m_coreId, addr ))))
			{
				if( m_overlayLoader.reportOverlayWarnings() ) {
					m_notifier.warn( "instruction found in Overlays are ignored" );
				}
			}
			else {
				// Issued for addresses outside any overlay, or when no overlay loader exists.
				m_notifier.warn( s );
			}
		}
	}
}
