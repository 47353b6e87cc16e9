/*
 * Empty placeholder node: it has no children, instructions or attributes, and its time spread is a
 * single point at zero cycles.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.LinkedList;
import java.util.List;

public class NullNode extends Node {
	/**
	 * Does not call the traverser at all; it reports CONTINUE so an enclosing sequence moves on to
	 * its next child.
	 */
	public TraverseStatus traverse(NodeTraverser traverseFn, Object data) {
		return TraverseStatus.CONTINUE;
	}

	@Override
	public LinkedList<Instruction> getInstructions() {
		return new LinkedList<Instruction>();
	}

	@Override
	public long getStartPc() {
		// Has no code of its own, so 0 is returned as the start address.
		return 0;
	}

	@Override
	public NodeAttributes getAttributes(boolean needsToBeOwned) {
		// Null nodes carry no attributes; callers must not ask for them.
		assert false;
		return null;
	}

	@Override
	public String getTypeName() {
		return "null";
	}

	@Override
	public boolean isNullNode() {
		return true;
	}


	@Override
	public TimeDistributionBuckets getTimeSpread() {
		// A one-point distribution at time 0, so it adds nothing when a sequence convolves its
		// children.
		TimeDistributionBuckets ret = new TimeDistributionBuckets(0);
		return ret;
	}

	@Override
	public List<Node> iChildren() {
		return new LinkedList<Node>();
	}

	@Override
	public void buildListUp(List<Node> m_output, Node end) {
		// Do nothing special
	}

	@Override
	public void buildListDown(List<Node> m_output) {
		// Do nothing special
	}

	@Override
	public Node copyRouteStructure() {
		NullNode node = new NullNode();

		node.copyBase(this);
		return node;
	}
}
