/*
 * Loop node whose single child m_loop is the repeated body. Traversal brackets the body between
 * enter and exit callbacks. The time spread is the body's distribution repeated for the loop's
 * iteration count. Attributes are copy-on-write: a route copy shares the original's attributes
 * until someone asks for an owned set.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.SelfLoopNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.LinkedList;
import java.util.List;

public class SelfLoopNode extends Node {
	/**
	 * False while m_attributes is shared with the node this one was copied from.
	 */
	private boolean m_ownsOwnAttrib;
	private SelfLoopNodeAttributes m_attributes;
	private Node m_loop;

	public SelfLoopNode(Node loop) {
		super();
		m_loop = loop;
		m_ownsOwnAttrib = true;
		m_attributes = new SelfLoopNodeAttributes(this);
	}

	/**
	 * Used by copyRouteStructure, which fills in m_loop and the shared attributes afterwards.
	 */
	public SelfLoopNode() {
		super();
		m_loop = null;
		m_ownsOwnAttrib = false;
	}

	@Override
	public Node copyRouteStructure() {
		// The body is deep-copied but the attributes object is shared, so the copy starts with
		// m_ownsOwnAttrib false.
		SelfLoopNode copy = new SelfLoopNode();

		copy.copyBase(this);
		copy.m_loop = m_loop.copyRouteStructure();

		copy.m_attributes = m_attributes;
		return copy;

	}

	@Override
	public String getTypeName() {
		return "selfloop";
	}

	@Override
	public NodeAttributes getAttributes(boolean needsToBeOwned) {
		// Copy-on-write: the first request that needs ownership replaces the shared attributes
		// with a fresh set bound to this node.
		if (needsToBeOwned && !m_ownsOwnAttrib) {
			m_ownsOwnAttrib = true;
			m_attributes = new SelfLoopNodeAttributes(this);
		}

		return m_attributes;
	}

	@Override
	public LinkedList<Instruction> getInstructions() {
		return new LinkedList<Instruction>(m_loop.getInstructions());
	}

	@Override
	public long getStartPc() {
		return m_loop.getStartPc();
	}

	/**
	 * The body is visited only if the enter callback returned CONTINUE. The exit callback runs
	 * unless something aborted. Any non-ABORT status is reported upward as CONTINUE, so a parent
	 * sequence keeps going.
	 */
	@Override
	public TraverseStatus traverse(NodeTraverser traverser, Object data) {
		TraverseStatus status = traverser.foundSelfLoopNode(this, data);
		if (status == TraverseStatus.CONTINUE) {
			status = m_loop.traverse(traverser, data);
		}

		if (status != TraverseStatus.ABORT) {
			status = traverser.foundSelfLoopNodeExit(this, data);
		}

		return (status == TraverseStatus.ABORT) ? TraverseStatus.ABORT : TraverseStatus.CONTINUE;
	}

	@Override
	public boolean isSelfLoopNode() {
		return true;
	}

	@Override
	public TimeDistributionBuckets getTimeSpread() {
		// The body's distribution is repeated in place; with 3 iterations the result is the
		// distribution of the sum of three body runs.
		TimeDistributionBuckets timeSpread = m_loop.getTimeSpread();
		timeSpread.repeat(getAttributes(false).getLoopIterations());

		return timeSpread;
	}

	@Override
	public boolean canReplaceChildren() {
		return true;
	}

	@Override
	public void replaceChild(Node oldChild, Node newChild) {
		// Any other oldChild is ignored, as the body is the only child.
		if (oldChild == m_loop) {
			m_loop = newChild;
		}
	}

	@Override
	public void replaceChildren(List<Node> newChildren) {
		// Expects exactly one replacement, which becomes the body.
		assert newChildren.size() == 1;

		m_loop = newChildren.get(0);
	}

	@Override
	public List<Node> iChildren() {
		List<Node> ret = new LinkedList<Node>();
		ret.add(m_loop);

		return ret;
	}

	@Override
	public void buildListDown(List<Node> m_output) {
		m_loop.buildListDown(m_output);
	}

	/**
	 * Adds nothing of its own and passes itself as the end marker, so the parent collects only the
	 * nodes before this loop.
	 */
	@Override
	public void buildListUp(List<Node> m_output, Node end) {
		if (getParent() != null) {
			getParent().buildListUp(m_output, this);
		}
	}
}
