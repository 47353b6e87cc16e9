/*
 * Walks the nodes reachable from each function start and sets each node's unresolved flag. A
 * branch that is not a call or RETSP and has no countable successor is marked unresolved, and the
 * walk does not continue past it. Every other visited node is marked resolved, and its successors
 * are queued, plus its branch return nodes if it is a call. A null successor counts only when it
 * follows RETSP.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableSet;

import java.util.Set;

/**
 * Class that sets the unresolved state of the nodes reachable from function starts.
 *
 */
class UnresolvedSetter {
	private Set<CfgInstructionNode> m_functionStartNodes;

	UnresolvedSetter( Set<CfgInstructionNode> functionStartNodes ){
		m_functionStartNodes = functionStartNodes;
	}

	/**
	 * Marks branches without non-terminating successors as unresolved and all
	 * other reachable nodes as resolved
	 */
	void process() {
		for( CfgInstructionNode inst : m_functionStartNodes ){
			// Each start gets a fresh seen set, so nodes shared by several functions are visited
			// once per function.
			Set<CfgNode> seen = new NonIteratableSet<>();
			findUnresolved( inst, seen );
		}
	}

	private void findUnresolved( CfgNode inst, Set<CfgNode> seen ) {
		Set<CfgNode> following = new IteratableSet<>();
		following.add( inst );
		while( !following.isEmpty() ){
			CfgNode current = following.iterator().next();
			seen.add( current );
			boolean isBranch = isBranch( current );
			int nonTerminatingNextInstructionCount = countNext( current );
			// For example, an unconditional branch whose only successor is a null node counts 0
			// and is marked unresolved. A non-branch instruction with no successors stays
			// resolved.
			if( nonTerminatingNextInstructionCount == 0 && isBranch ){
				// branch whose successors are all null nodes
				current.setUnresolved(true);
			}
			else {
				current.setUnresolved(false);
				// instruction with non-terminating next instructions 
				// and/or has a branch return node
				if( current instanceof CfgInstructionNode ){
					CfgInstructionNode i = (CfgInstructionNode)current;
					if( i.getInstruction().isBranchLink() ){
						// Return points are queued without a seen check, so a return point that
						// was already visited can be processed again.
						following.addAll( i.getBranchReturnNodes() );
					}
				}
				for( CfgNode next : current.getNextNodes() ) {
					if( !seen.contains( next ) ){
						following.add( next );
					}
				}
			}
			// Removed only after its successors are added. Because the worklist is a set, a node
			// queued twice is processed once.
			following.remove( current );
		}
	}

	private int countNext( CfgNode current ) {
		int count = 0;
		for( CfgNode next : current.getNextNodes() ){
			if( !(next instanceof CfgNullNode ) ){
				count++;
			}
			else {
				if( current instanceof CfgInstructionNode ){
					CfgInstructionNode inst = (CfgInstructionNode)current;
					// The null successor of a RETSP counts as a real successor, so a function
					// return is never counted as an empty branch.
					if( inst.getInstruction().isA( Mnemonics.RETSP ) ){
						// is a function end 
						count++;
					}
				}
			}
		}
		return count;
	}

	private boolean isBranch( CfgNode current ) {
		if( current instanceof CfgInstructionNode ){
			CfgInstructionNode inst = (CfgInstructionNode) current;
			return inst.getInstruction().isBranch() &&
				!inst.getInstruction().isBranchLink() &&
				!inst.getInstruction().isA( Mnemonics.RETSP );
		}
		return false;
	}
}
