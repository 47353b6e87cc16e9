/*
 * Holds one function's control-flow graph: its start instruction node, the set of its instruction
 * nodes and the set of its function reference nodes. The constructor records every instruction's
 * pc in a separate set, so containsPc answers without scanning the nodes. getControlFlow walks
 * successor links from the start node, while getFunctionContents simply joins both node sets.
 * Instances order by the pc of their start instruction.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableSet;

import java.util.Collection;
import java.util.Set;

/**
 * Class representing the control flow of a function. 
 *
 */
public class FunctionControlFlow implements Comparable<FunctionControlFlow> {
	/**
	 * Used until setFunctionName is called, and returned by toString.
	 */
	private String m_functionName = "unnamed_function";
	private CfgInstructionNode m_startInstructionNode;
	private Set<CfgInstructionNode> m_instructionNodes;
	private Set<CfgFunctionReferenceNode> m_functionReferenceNodes;
	private Set<Long> m_containedPcs;

	/**
	 * The given sets are stored as passed, not copied. The pc set is filled only here, so
	 * instructions added to the set later are not seen by containsPc.
	 */
	FunctionControlFlow( 
		CfgInstructionNode startInstructionNode,
		Set<CfgInstructionNode> instructionNodes,
		Set<CfgFunctionReferenceNode> functionReferenceNodes )
	{
		m_startInstructionNode = startInstructionNode;
		m_instructionNodes = instructionNodes;
		m_functionReferenceNodes = functionReferenceNodes;
		m_containedPcs = new NonIteratableSet<>();
		for( CfgInstructionNode inst : instructionNodes ){
			m_containedPcs.add( inst.getPc() );
		}
	}

	public void setFunctionName( String functionName ) {
		m_functionName = functionName;
	}

	public String getFunctionName() {
		return m_functionName;
	}

	public CfgInstructionNode getStartInstructionNode() {
		return m_startInstructionNode;
	}

	public Set<CfgInstructionNode> getInstructionNodes() {
		return m_instructionNodes;
	}

	public Set<CfgFunctionReferenceNode> getFunctionReferenceNodes() {
		return m_functionReferenceNodes;
	}

	/**
	 * Linear scan over all instruction nodes. If no node has this pc, it fails the assertion when
	 * assertions are enabled and otherwise returns null.
	 */
	public CfgInstructionNode getInstructionNode( long pc ) {
		for( CfgInstructionNode inst : m_instructionNodes ) {
			if( inst.getPc() == pc ) {
				return inst;
			}
		}
		assert(  false );
		return null;
	}

	public Collection<CfgNode> getFunctionContents() {
		Collection<CfgNode> contents = new IteratableSet<>();
		contents.addAll( m_instructionNodes );
		contents.addAll( m_functionReferenceNodes );
		return contents;
	}

	/**
	 * Worklist traversal from the start node that follows only next links, so nodes that cannot be
	 * reached from the start are left out. The seen check keeps loops from re-queuing visited
	 * nodes, which lets the walk end.
	 */
	public Set<CfgNode> getControlFlow() {
		Set<CfgNode> seen = new IteratableSet<>();
		Set<CfgNode> todo = new IteratableSet<>();
		todo.add( m_startInstructionNode );
		while( !todo.isEmpty() ) {
			CfgNode currentNode = todo.iterator().next();
			seen.add( currentNode );
			for( CfgNode next : currentNode.getNextNodes() ) {
				if( !seen.contains( next ) ) {
					todo.add( next );
				}
			}
			todo.remove( currentNode );
		}
		return seen;
	}

	@Override
	public int compareTo( FunctionControlFlow o ){
		// Gives -1, 0 or 1 from the sign of the pc difference; for example, start pcs 0x100 and
		// 0x200 give -256, then -1.
		return (int) Math.signum( getStartInstructionNode().getPc()-o.getStartInstructionNode().getPc() );
	}

	public boolean containsPc(long pc) {
		return m_containedPcs.contains(pc);
	}

	@Override
	public String toString() {
		return m_functionName;
	}
}
