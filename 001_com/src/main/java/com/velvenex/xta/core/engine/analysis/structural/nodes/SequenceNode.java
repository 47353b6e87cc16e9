/*
 * Ordered run of child nodes. The instructions are the children's instructions concatenated, and
 * the time spread is the children's spreads convolved, one after another. Traversal visits the
 * children in order, bracketed by enter and exit callbacks. buildListUp and buildListDown flatten
 * the tree into a list of the nodes that come before, or inside, this sequence.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.LinkedList;
import java.util.List;

/**
 * Sequence of nodes
 */
public class SequenceNode extends Node {
	/**
	 * The same list object is returned by getPath and iChildren, so changes made through either
	 * one change this sequence.
	 */
	List<Node> m_nodes;
	private boolean m_ownsOwnAttrib;
	private NodeAttributes m_attributes;

	/**
	 * Keeps the caller's list rather than copying it.
	 */
	public SequenceNode(List<Node> m_nodes) {
		super();
		assert m_nodes != null;
		this.m_nodes = m_nodes;
		m_ownsOwnAttrib = true;
		m_attributes = new NodeAttributes(this);
	}

	/**
	 * Starts with an empty list and no attributes of its own; copyRouteStructure fills both.
	 */
	public SequenceNode() {
		super();
		m_nodes = new LinkedList<Node>();
		m_ownsOwnAttrib = false;
	}

	public Node copyRouteStructure() {
		SequenceNode copy = new SequenceNode();
		copy.copyBase(this);

		// Each child is deep-copied, while the attributes object is shared with the original until
		// getAttributes(true) replaces it.
		for (Node node : m_nodes) {
			Node childCopy = node.copyRouteStructure();
			copy.m_nodes.add(childCopy);
		}
		copy.m_attributes = m_attributes;

		return copy;
	}

	@Override
	public boolean isSequenceNode() {
		return true;
	}

	@Override
	public String getTypeName() {
		return "seq";
	}

	@Override
	public NodeAttributes getAttributes(boolean needsToBeOwned) {
		// Copy-on-write: ownership is taken only on the first request that needs it.
		if (needsToBeOwned && !m_ownsOwnAttrib) {
			m_ownsOwnAttrib = true;
			m_attributes = new NodeAttributes(this);
		}

		return m_attributes;
	}

	@Override
	public LinkedList<Instruction> getInstructions() {
		LinkedList<Instruction> instructions = new LinkedList<Instruction>();
		for (Node node : m_nodes) {
			instructions.addAll(node.getInstructions());
		}

		return instructions;
	}

	@Override
	public long getStartPc() {
		// The sequence starts where its first child starts, so this needs at least one child.
		return m_nodes.get(0).getStartPc();
	}

	@Override
	public TraverseStatus traverse(NodeTraverser traverse, Object data) {
		TraverseStatus status = traverse.foundSequenceNode(this, data);
		if (status == TraverseStatus.CONTINUE) {
			// Stops at the first child that returns anything other than CONTINUE. The exit
			// callback still runs unless that status was ABORT.
			for (Node node : m_nodes) {
				status = node.traverse(traverse, data);
				if (status != TraverseStatus.CONTINUE) {
					break;
				}
			}
		}

		if (status != TraverseStatus.ABORT) {
			status = traverse.foundSequenceNodeExit(this, data);
		}

		return (status == TraverseStatus.ABORT) ? TraverseStatus.ABORT : TraverseStatus.CONTINUE;
	}

	@Override
	public TimeDistributionBuckets getTimeSpread() {
		TimeDistributionBuckets total = new TimeDistributionBuckets();

		List<TimeDistributionBuckets> toCombine = new LinkedList<TimeDistributionBuckets>();
		for (Node node : m_nodes) {
			toCombine.add(node.getTimeSpread());
		}

		// With two children this is one pairwise convolution; with more, the spreads are folded
		// left to right.
		total.add(toCombine);

		return total;
	}

	public List<Node> getPath() {
		return m_nodes;
	}

	@Override
	public boolean canReplaceChildren() {
		return true;
	}

	@Override
	public void replaceChild(Node oldChild, Node newChild) {
		// Keeps the replacement at the old child's position; oldChild must be in the list.
		int location = m_nodes.indexOf(oldChild);
		m_nodes.remove(location);
		m_nodes.add(location, newChild);
	}

	@Override
	public void replaceChildren(List<Node> newChildren) {
		// Clears and refills the existing list so that outside references to it see the new
		// children.
		m_nodes.clear();
		m_nodes.addAll(newChildren);
	}

	@Override
	public List<Node> iChildren() {
		return m_nodes;
	}

	/**
	 * Collects everything that runs before end. Ancestors contribute first (passing this as their
	 * end), then this sequence's children before end, each expanded by buildListDown. For root [A,
	 * S] with S = [B, C], calling S.buildListUp(out, C) yields A's nodes, then B's.
	 */
	@Override
	public void buildListUp(List<Node> m_output, Node end) {
		if (getParent() != null) {
			getParent().buildListUp(m_output, this);
		}

		for (Node node : m_nodes) {
			if (node == end) {
				break;
			}

			node.buildListDown(m_output);
		}
	}

	@Override
	public void buildListDown(List<Node> m_output) {
		for (Node node : m_nodes) {
			node.buildListDown(m_output);
		}
	}
}
