/*
 * Abstract base for nodes of the structural analysis tree. Each node takes a sequential id from a
 * static counter and holds a parent link, and the upward queries (enclosing loop, enclosing
 * condition, back trail, successor) walk that chain. Subclasses supply children, traversal,
 * instructions, attributes and time spread. Parent links are not set by the constructors, so the
 * walk-up methods only work after setParent has been called on each node of the tree.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Node of the structural analysis tree
 */
public abstract class Node implements Comparable<Node> {
	/**
	 * Unique id drawn from s_numNodes at construction, so ids rise in creation order and compareTo
	 * sorts nodes by creation.
	 */
	private int m_id;
	/**
	 * Shared counter across all node types; each constructor reads it and then increments it.
	 */
	public static int s_numNodes;

	private boolean m_unresolved;
	private boolean m_recursion;
	private Node m_parent;
	private boolean m_isFolded = false;

	// Set of return nodes within this structure
	private Set<Node> m_branchReturnNodes;

	public enum Case {
		WORST, BEST
	}

	public Node() {
		m_id = s_numNodes++;
		m_unresolved = false;
		m_recursion = false;
	}

	/**
	 * Copies only the unresolved and recursion flags; parent and fold state keep their defaults,
	 * unlike copyBase.
	 */
	public Node(Node node) {
		m_id = s_numNodes++;
		m_unresolved = node.m_unresolved;
		m_recursion = node.m_recursion;
	}


	public Node(CfgNode node) {
		m_id = s_numNodes++;
		m_unresolved = node.getUnresolved();
		m_recursion = node.getRecursive();
	}

	/**
	 * Used by copyRouteStructure implementations on a freshly built node; the copy keeps the same
	 * parent reference as the original until setParent is called on it.
	 */
	void copyBase(Node other) {
		m_parent = other.m_parent;
		m_unresolved = other.m_unresolved;
		m_recursion = other.m_recursion;
		m_isFolded = other.m_isFolded;
	}

	public abstract Node copyRouteStructure();

	public abstract TraverseStatus traverse(NodeTraverser traverseFn, Object data);

	public boolean isCondNode() {
		return false;
	}

	public boolean isIssueNode() {
		return false;
	}

	public boolean isFunctionNode() {
		return false;
	}

	public boolean isLoopNode() {
		return false;
	}

	public boolean isBlockNode() {
		return false;
	}

	public boolean isSelfLoopNode() {
		return false;
	}

	public boolean isNullNode() {
		return false;
	}

	public boolean isInfiniteLoopNode() {
		return false;
	}

	public boolean isInfiniteSelfLoopNode() {
		return false;
	}

	public boolean isSequenceNode() {
		return false;
	}

	public abstract String getTypeName();

	public abstract NodeAttributes getAttributes(boolean needsToBeOwned);

	public abstract List<Instruction> getInstructions();

	public abstract TimeDistributionBuckets getTimeSpread();

	public abstract long getStartPc();


	@Override
	public String toString() {
		return getTypeName() + m_id;
	}

	public void setUnresolved(boolean unresolved) {
		m_unresolved = unresolved;
	}

	public boolean isUnresolved() {
		return m_unresolved;
	}

	public void setRecursion(boolean recursion) {
		m_recursion = recursion;
	}

	public boolean isRecursion() {
		return m_recursion;
	}

	public int getId() {
		return m_id;
	}

	@Override
	public int compareTo(Node o) {
		return m_id - o.m_id;
	}

	public Node getParent() {
		return m_parent;
	}

	public void setParent(Node parent) {
		m_parent = parent;
	}

	/**
	 * Starts at this node, so a loop or self-loop node returns itself; returns null when no
	 * ancestor is a loop.
	 */
	public Node getEnclosingLoopNode() {
		Node node = this;
		while (node != null && !node.isLoopNode() && !node.isSelfLoopNode()) {
			node = node.getParent();
		}

		return node;
	}

	/**
	 * Starts at the parent, so a condition node never returns itself; returns null when no
	 * ancestor is a condition.
	 */
	public Node getEnclosingCondNode() {
		Node node = m_parent;
		while (node != null && !node.isCondNode()) {
			node = node.getParent();
		}

		return node;
	}

	/**
	 * Returns the node on this node's parent chain whose parent is the nearest condition node,
	 * that is, the branch holding this node. For cond C > seq S > block B, calling it on B returns
	 * S. With no condition above, it returns the root.
	 */
	public Node getEnclosingOptionNode() {
		Node node = this;

		while (node.getParent() != null && !node.getParent().isCondNode()) {
			node = node.getParent();
		}

		return node;
	}

	public Node getEnclosingInfiniteLoopNode() {
		Node node = this;
		while (node != null && !node.isInfiniteLoopNode() && !node.isInfiniteSelfLoopNode()) {
			node = node.getParent();
		}

		return node;
	}

	/**
	 * Threads accum through the chain from the root down; this base version adds nothing itself.
	 */
	public String getBackTrace(String accum) {
		if (m_parent != null) {
			accum = m_parent.getBackTrace(accum);
		}

		return accum;
	}

	public String getDescription() {
		return "";
	}

	public String getFunctionName() {
		return "";
	}

	/**
	 * The base versions of the option queries assert; only node types that override them may be
	 * asked.
	 */
	public Node getOption(Case which, Node rejectedOption) {
		assert false;	// Not valid
		return null;
	}

	public Node getUnsetOption(Case which, Node rejectedOption) {
		assert false;	// Not valid
		return null;
	}

	public List<Node> getAllUnsetOptions() {
		assert false;		// Not valid
		return null;
	}

	/**
	 * When setForChildren is true the state is pushed down through every descendant via iChildren.
	 */
	public void setFolded(boolean state, boolean setForChildren) {
		m_isFolded = state;
		if (setForChildren) {
			for (Node child : iChildren()) {
				child.setFolded(state, setForChildren);
			}

		}
	}

	public boolean isFolded() {
		return m_isFolded;
	}

	/**
	 * Builds the ancestor trail first, then appends either the function name or the start address
	 * in hex, for example 0x1f40 for a start pc of 8000.
	 */
	public String getReferenceStr() {
		StringBuffer buffer = new StringBuffer();
		getBackTrail(buffer);

		if (isFunctionNode()) {
			buffer.append(((FunctionNode) this).getFunctionName());
		} else {
			buffer.append(String.format("0x%x", getStartPc()));
		}

		return buffer.toString();
	}

	/**
	 * Recurses to the root before returning, so any text that overrides append lands in
	 * root-to-leaf order.
	 */
	public void getBackTrail(StringBuffer trailDescription) {
		if (m_parent != null) {
			m_parent.getBackTrail(trailDescription);
		}
	}

	public abstract List<Node> iChildren();

	public abstract void buildListUp(List<Node> m_output, Node end);

	public abstract void buildListDown(List<Node> m_output);

	public boolean canReplaceChildren() {
		return false;
	}

	public void replaceChild(Node oldChild, Node newChild) {
		assert false;
	}

	public void replaceChildren(List<Node> newChildren) {
		assert false;
	}

	/**
	 * The set is created lazily on first use, so nodes without branch returns never allocate one.
	 */
	public void addBranchReturnNode(IssueNode node) {
		if (m_branchReturnNodes == null) {
			m_branchReturnNodes = new IteratableSet<Node>();
		}

		m_branchReturnNodes.add(node);
	}

	/**
	 * Always returns a non-null set, creating an empty one if needed; callers can add to the
	 * returned set directly.
	 */
	public Set<Node> getBranchReturnNodes() {
		if (m_branchReturnNodes == null) {
			m_branchReturnNodes = new IteratableSet<Node>();
		}

		return m_branchReturnNodes;
	}

	/**
	 * Returns the child that follows current in iteration order. If current is the last child or
	 * is not a child, it asks the parent for the node after this one, climbing until a later
	 * sibling is found; null at the root. For seq [A,B,C], getSuccessor(B) is C, while
	 * getSuccessor(C) defers to the sequence's parent.
	 */
	public Node getSuccessor(Node current) {
		Iterable<Node> children = iChildren();

		Iterator<Node> it = children.iterator();
		boolean found = false;
		while (it.hasNext()) {
			Node node = it.next();
			if (found) {
				return node;
			}

			if (node == current) {
				found = true;
			}
		}

		if (m_parent != null) {
			return m_parent.getSuccessor(this);
		}

		return null;
	}

	/**
	 * Starts the search at the parent, so it needs a parent to be set.
	 */
	public Node getSuccessor() {
		return m_parent.getSuccessor(this);
	}
}
