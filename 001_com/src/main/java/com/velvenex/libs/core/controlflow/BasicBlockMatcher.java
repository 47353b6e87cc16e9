/*
 * Groups a straight run of control-flow nodes into one block node, starting from a candidate node.
 * match records the tree start and tests the node with isStart. If the node begins a block, match
 * walks forward through single successors while continueDown allows and collects each node. It
 * wraps the collected nodes in a CfgBlockNode, and if the run swallowed the tree start, the block
 * takes its place. Callers read getBlock and getTreeStart after each match; when match returns
 * false, getBlock still returns the block from the previous call.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.controlflow.nodes.CfgBlockNode;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;

import java.util.Collection;
import java.util.LinkedList;

class BasicBlockMatcher {
	private CfgBlockNode m_block;
	private CfgNode m_treeStart;

    boolean match(CfgNode node, CfgNode treeStart, Collection<CfgNode> currentGraph) {
    	// This must be set before isStart runs, because isStart and isEnd compare nodes against
    	// it.
    	m_treeStart = treeStart;

    	LinkedList<CfgNode> nodes = new LinkedList<CfgNode>();

    	boolean isStart = isStart(node);
    	nodes.add(node);
    	if (isStart(node))
    	{
    		// The walk stops at a node with zero or several successors, at a block end, or where
    		// the successor dominates the node. A loop's back edge therefore never makes the walk
    		// circle forever.
    		while (continueDown(node))
    		{
                node = node.getNextNode();
                nodes.add(node);
    		}
    	}

    	if (isStart)
    	{
            LinkedList<CfgInstructionNode> insts = new LinkedList<CfgInstructionNode>();
            for (CfgNode n : nodes)
            {
                // The cast assumes every collected node is an instruction node; isEnd halts the
                // walk before null and function-reference successors, but a start node of another
                // kind would throw ClassCastException.
                insts.add((CfgInstructionNode)n);
            }
            m_block = new CfgBlockNode(insts);
    	}

        // When the merged run contains the old root, the block becomes the new root, so the
        // caller's tree does not point inside a block that no longer stands alone.
        if (isStart && nodes.contains(treeStart))
        {
            m_treeStart = m_block;
        }
        else
        {
            m_treeStart = treeStart;
        }

    	return isStart;
	}

    CfgBlockNode getBlock() {
    	return m_block;
    }

    CfgNode getTreeStart() {
    	return m_treeStart;
    }

    /**
     * A node begins a block if it is the tree start, has no predecessors, has several predecessors
     * (a join), follows a function-reference node, or has a single predecessor that branches.
     * Example: a predecessor with two successors makes each successor a start.
     */
    private boolean isStart(CfgNode node)
    {
        if (node == m_treeStart)
        {
            return true;
        }
        if (node.getPrevNodes().size() == 0)
        {
            return true;
        }
        else if (node.getPrevNodes().size() == 1)
        {
            CfgNode prev = node.getPrevNode();
            if (prev instanceof CfgFunctionReferenceNode)
            {
                return true;
            }
            if (prev.getNextNodes().size() > 1)
            {
                return true;
            }
            return false;
        }
        else if (node.getPrevNodes().size() > 1)
        {
            return true;
        }
        return false;
    }

    /**
     * A node ends a block if it has no successors or several, or if its one successor is the tree
     * start, a null node, a function-reference node or a join with several predecessors.
     */
    private boolean isEnd(CfgNode node)
    {
        if (node.getNextNodes().size() == 0)
        {
            return true;
        }
        else if (node.getNextNodes().size() == 1)
        {
            CfgNode next = node.getNextNode();
            if (next == m_treeStart)
            {
                return true;
            }
            if (next instanceof CfgNullNode)
            {
                return true;
            }
            if (next instanceof CfgFunctionReferenceNode)
            {
                return true;
            }
            if (next.getPrevNodes().size() > 1)
            {
                return true;
            }
            return false;
        }
        else if (node.getNextNodes().size() > 1)
        {
            return true;
        }
        return false;
    }

    /**
     * The dominator check refuses to step onto a node that dominates this one, which is a loop
     * back edge.
     */
    private boolean continueDown(CfgNode node)
    {
        if (
                (node.getNextNodes().size() == 1) &&
                !isEnd(node) &&
                !node.dominatorsContain(node.getNextNode())
            )
        {
            return true;
        }
        return false;
    }
}
