package com.velvenex.libs.core.controlflow.nodes;

import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableSet;

import java.util.Collection;
import java.util.Set;

/**
 * Base node of the control-flow graph. Every edge is stored on both ends, so links must only be
 * changed through connectNext and disconnectNext. Nodes order by creation id.
 */
public abstract class CfgNode implements Comparable<CfgNode> {

    /**
     * Shared counter for node ids. Every constructor takes the next value, so ids rise in creation
     * order.
     */
    static public int s_numNodes = 0;

    private int m_id;
    private CfgEdges m_edges;

    // If m_dominatorSetIsComplete is true, then the dominator set is complete for this
    // given pass.  Once this is true, it doesn't change.
    private boolean m_dominatorSetIsCompleteSet;

    private Set<CfgNode> m_dominators;

    /**
     * if this node cannot be handled in the CfgGetAltPathsVisitor, we
     * will mark it unresolved - this will mark any paths which go
     * through this as being unresolved (and not necessarily
     * exhaustive)
     */
    private boolean m_unresolved;

    private boolean m_recursive;


    public CfgNode() {
        m_id = s_numNodes++;
        m_edges = new CfgEdges();
        resetDominator(null);
        m_unresolved = false;
        m_recursive = false;
    }

    /**
     * Used by copy(). The copy gets a fresh id, no edges and empty dominator state; only the
     * unresolved and recursive flags are carried over.
     */
    CfgNode(CfgNode node) {
        m_id = s_numNodes++;
        m_edges = new CfgEdges();
        resetDominator(null);
        m_unresolved = node.m_unresolved;
        m_recursive = node.m_recursive;
    }

    public abstract CfgNode copy();

    public abstract String getTypeName();

    public int getId() {
        return m_id;
    }

    @Override
    public int compareTo(CfgNode node) {
        // Earlier-created nodes sort first. The result is zero only when both nodes have the same
        // id.
        return m_id - node.m_id;
    }

    public String toString() {
        return getTypeName() + m_id;
    }

    void removeNextNode(CfgNode node) {
        m_edges.removeNextNode(node);
    }

    void removePrevNode(CfgNode node) {
        m_edges.removePrevNode(node);
    }

    /**
     * Adds the forward edge here and the backward edge on next, keeping both edge sets in step.
     */
    public void connectNext(CfgNode next) {
        m_edges.addNextNode(next);
        next.m_edges.addPrevNode(this);
    }

    public void disconnectNext(CfgNode next) {
        removeNextNode(next);
        next.removePrevNode(this);
    }

    /**
     * Every predecessor of this node is redirected to newPrev, and newPrev is then linked to this
     * node. Edges that newPrev already had are kept.
     */
    public void insertBefore(CfgNode newPrev) {
        // Iterate over a copy, because disconnectNext changes the live predecessor set during the
        // loop.
        Set<CfgNode> prevNodes = new IteratableSet<CfgNode>(getPrevNodes());
        for (CfgNode prev : prevNodes) {
            prev.disconnectNext(this);
            prev.connectNext(newPrev);
        }
        newPrev.connectNext(this);
    }

    /**
     * Joins <b>newNode</b> to <b>head</b> and <b>tail</b>.
     * <b>oldNodes</b> must be a complete subgraph of <b>head</b> and
     * <b>tail</b>.
     *
     * @param head first node before <b>oldNodes</b> gets removed
     * @param tail first node after <b>oldNodes</b> gets removed
     * @param oldNodes subgraph of <b>head</b> and <b>tail</b>
     * @param newNode node to insert between <b>head</b> and <b>tail</b>
     */
    public static void replaceNodes(CfgNode head, CfgNode tail, Collection<CfgNode> oldNodes, CfgNode newNode) {
        // Each old node is unlinked only from head and tail. Edges among the old nodes themselves
        // are left as they are.
        for (CfgNode node : oldNodes) {
            head.disconnectNext(node);
            node.disconnectNext(tail);
        }
        head.connectNext(newNode);
        newNode.connectNext(tail);
    }

    /**
     * if oldNode is referenced in newNode, it will be disconnected (from any prev/next nodes)
     *
     * @param oldNode
     * @param newNode
     */
    public static void replaceNode(CfgNode oldNode, CfgNode newNode) {
        assert (oldNode != newNode);
        replaceHelper(oldNode, oldNode, newNode, new NonIteratableSet<CfgNode>());
    }

    /**
     * if oldNode is referenced in newNode, it will be disconnected (from any prev/next nodes)
     *
     * @param oldNode
     * @param newNode
     * @param ignore nodes which reference oldNode that should not be adjusted (used when adjusting
     *        both loop step nodes within a loop where the two loop statements refer to each other,
     *        we don't want to adjust links which should not change)
     */
    public static void replaceNode(CfgNode oldNode, CfgNode newNode, Set<CfgNode> ignore) {
        assert (oldNode != newNode);
        replaceHelper(oldNode, oldNode, newNode, ignore);
    }

    public static void replaceRange(CfgNode startNode, CfgNode endNode, CfgNode newNode) {
        // Fails only when start, end and new node are all the same node.
        assert (startNode != endNode || startNode != newNode);
        replaceHelper(startNode, endNode, newNode, new NonIteratableSet<CfgNode>());
    }

    /**
     * if oldNode is referenced in newNode, it will be disconnected (from any prev/next nodes)
     *
     * @param startNode
     * @param endNode
     * @param newNode
     * @param ignore nodes which reference oldNode that should not be adjusted (used when adjusting
     *        both loop step nodes within a loop where the two loop statements refer to each other,
     *        we don't want to adjust links which should not change)
     */
    private static void replaceHelper(CfgNode startNode, CfgNode endNode, CfgNode newNode, Set<CfgNode> ignore) {
        // Instruction nodes may be replaced here only when they are CfgNullNode.
        assert (!(startNode instanceof CfgInstructionNode) || (startNode instanceof CfgNullNode));
        assert (!(endNode instanceof CfgInstructionNode) || (endNode instanceof CfgNullNode));
        assert (!(newNode instanceof CfgInstructionNode) || (newNode instanceof CfgNullNode));

        // Self-loops are dropped first. Otherwise the node would show up in its own predecessor or
        // successor set and be linked to newNode, and newNode would not get the loop.
        if (startNode.getNextNodes().contains(startNode)) {
            startNode.disconnectNext(startNode);
        }
        if (endNode.getNextNodes().contains(endNode)) {
            endNode.disconnectNext(endNode);
        }

        Set<CfgNode> prevNodes = new IteratableSet<CfgNode>(startNode.getPrevNodes());
        for (CfgNode prev : prevNodes) {
            // Ignored neighbours keep their edge to the old node.
            if (ignore.contains(prev)) {
                continue;
            }
            assert ( !(prev instanceof CfgInstructionNode));
            prev.disconnectNext(startNode);
            prev.connectNext(newNode);
        }

        Set<CfgNode> nextNodes = new IteratableSet<CfgNode>(endNode.getNextNodes());
        for (CfgNode next : nextNodes) {
            if (ignore.contains(next)) {
                continue;
            }
            assert ( !(next instanceof CfgInstructionNode) || (startNode instanceof CfgNullNode)); // since when we replace ranges of instruction nodes we insert an HllCfgBase which contains them
            endNode.disconnectNext(next);
            newNode.connectNext(next);
        }
    }

    /**
     * Splits a node with several successors into one copy per successor. Each copy gets all of the
     * original predecessors. Example: with P->N, N->A and N->B, the result is P->N1->A and
     * P->N2->B, and N is left unlinked.
     */
    public static void wedgeUp(CfgNode node, Collection<CfgNode> newNodes) {
        assert (node.getNextNodes().size() > 1);
        Set<CfgNode> prevNodes = new IteratableSet<CfgNode>(node.getPrevNodes());
        Set<CfgNode> nextNodes = new IteratableSet<CfgNode>(node.getNextNodes());
        for (CfgNode next : nextNodes) {
            // copy() must return a node without edges, so that the copy receives only the links
            // added below.
            CfgNode newNode = node.copy();
            newNodes.add(newNode);
            node.disconnectNext(next);
            newNode.connectNext(next);
            for (CfgNode prev : prevNodes) {
                prev.disconnectNext(node);
                prev.connectNext(newNode);
            }
        }
    }

    /**
     * Mirror of wedgeUp: one copy per predecessor, and each copy gets all of the original
     * successors.
     */
    public static void wedgeDown(CfgNode node, Collection<CfgNode> newNodes) {
        assert (node.getPrevNodes().size() > 1);
        Set<CfgNode> prevNodes = new IteratableSet<CfgNode>(node.getPrevNodes());
        Set<CfgNode> nextNodes = new IteratableSet<CfgNode>(node.getNextNodes());
        for (CfgNode prev : prevNodes) {
            CfgNode newNode = node.copy();
            newNodes.add(newNode);
            prev.disconnectNext(node);
            prev.connectNext(newNode);
            for (CfgNode next : nextNodes) {
                node.disconnectNext(next);
                newNode.connectNext(next);
            }
        }
    }

    public Set<CfgNode> getNextNodes() {
        return m_edges.getNextNodes();
    }

    public CfgNode getNextNode() {
        return m_edges.getNextNode();
    }

    public Set<CfgNode> getPrevNodes() {
        return m_edges.getPrevNodes();
    }

    public CfgNode getPrevNode() {
        return m_edges.getPrevNode();
    }

    /**
     * Creates the set on first use and returns the live set, so changes made by callers are kept.
     */
    public Set<CfgNode> getDominators() {
        if (m_dominators == null) {
            m_dominators = new IteratableSet<CfgNode>();
        }

        return m_dominators;
    }
    
    /**
     * Reads without allocating, so a node whose set was never created reports false.
     */
    public boolean dominatorsContain(CfgNode node) {
        return m_dominators == null ? false : m_dominators.contains(node);
    }

    /**
     * With null the set becomes empty and is marked complete. With a node the set holds just that
     * node and is marked incomplete.
     */
    public void resetDominator(CfgNode node) {
        m_dominators = null;
        m_dominatorSetIsCompleteSet = true;

        if (node != null) {
            getDominators().add(node);
            m_dominatorSetIsCompleteSet = false;
        }
    }
    
    /**
     * Starts a new set filled from nodes, so later changes to nodes do not affect it. The caller
     * decides whether the set is complete.
     */
    public void resetDominators(Collection<CfgNode> nodes, boolean isDominatorSetIsCompleteSet) {
        m_dominators = null;

        getDominators().addAll(nodes);
        m_dominatorSetIsCompleteSet = isDominatorSetIsCompleteSet;
    }

    /**
     * Once a dominator set is complete, it never changes from one pass to the next (due to flowing down through the paths providing the same solution)
     *
     * @return true if all prev nodes have been processed
     */
    public boolean isDominatorSetComplete() {
        return m_dominatorSetIsCompleteSet;
    }

    public void setUnresolved(boolean unresolved) {
        m_unresolved = unresolved;
    }

    public boolean getUnresolved() {
        return m_unresolved;
    }

    public void setRecursive(boolean recursive) {
        m_recursive = recursive;
    }

    public boolean getRecursive() {
        return m_recursive;
    }

}
