package com.velvenex.libs.core.controlflow.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.IteratableSet;

import java.util.Set;

/**
 * A control flow node for a single instruction.
 * 
 *
 */
public class CfgInstructionNode extends CfgNode {
    /**
     * The instruction represented by this node.
     */
    private Instruction m_inst;
    /**
     * The node which is the next node if this conditional branch node was not taken.
     */
    private CfgInstructionNode m_nextBranchNotTakenNode;
    /**
     * Mirror of m_nextBranchNotTakenNode: if A's next not-taken node is B, then B's previous one
     * is A. The methods below update both sides together.
     */
    private CfgInstructionNode m_prevBranchNotTakenNode;
    
    /**
     * The node to return to if this is a function exit point.
     */
    private Set<CfgNode> m_branchReturnNodes;
    
        
    public CfgInstructionNode(Instruction inst) {
        m_inst = inst;
        m_nextBranchNotTakenNode = null;
        m_prevBranchNotTakenNode = null;
        m_branchReturnNodes = null;
    }

    @Override
    public CfgInstructionNode copy() {
        return new CfgInstructionNode(this);
    }
    
    /**
     * The copy starts with no branch-not-taken links and no return nodes; these are not carried
     * over from the source.
     */
    private CfgInstructionNode(CfgInstructionNode node) {
        super(node);
        m_inst = node.m_inst;
        m_nextBranchNotTakenNode = null;
        m_prevBranchNotTakenNode = null;
        m_branchReturnNodes = null;
    }

    @Override
    void removeNextNode(CfgNode node) {
        super.removeNextNode(node);
        // Clears both ends of the link so the pair never points one way only.
        if (m_nextBranchNotTakenNode == node) {
            m_nextBranchNotTakenNode = null;
            assert(node instanceof CfgInstructionNode);
            ((CfgInstructionNode)node).m_prevBranchNotTakenNode = null;
        }
    }
    
    @Override
    void removePrevNode(CfgNode node) {
        super.removePrevNode(node);
        if (m_prevBranchNotTakenNode == node) {
            // Clears both ends, mirroring removeNextNode.
            m_prevBranchNotTakenNode = null;
            assert(node instanceof CfgInstructionNode);
            ((CfgInstructionNode)node).m_nextBranchNotTakenNode = null;
        }
    }
    
    /**
     * Connects the given node as a successor of this node.
     * @param leaf successor node
     * @param branchNotTaken whether the successor is the branch-not-taken node
     */
    public void connectNext(CfgInstructionNode leaf, boolean branchNotTaken) {
        super.connectNext(leaf);
        if (branchNotTaken) {
            // Reconnecting the same pair returns early, after the base connect, so the asserts
            // below do not fire.
            if (m_nextBranchNotTakenNode == leaf && leaf.m_prevBranchNotTakenNode == this) {
                return;
            }
            // Has multiple Next nodes, one is the Branch Taken node,
            // the other is the Branch Not Taken node.
            assert(m_inst.isBranch());
            // A node has at most one not-taken successor, and a node at most one not-taken
            // predecessor.
            assert(m_nextBranchNotTakenNode == null);
            m_nextBranchNotTakenNode = leaf;
            assert(leaf.m_prevBranchNotTakenNode == null);
            leaf.m_prevBranchNotTakenNode = this;
        }
    }
    
    public void connectNext(CfgInstructionNode leaf) {
        // Branches must use the two-argument form so that the not-taken link is recorded.
        assert(!m_inst.isBranch());

        super.connectNext(leaf);
    }

    /**
     * Safe method to insert the given node in front of this node.
     * Handle the inheritance of branches and branch returns.
     *
     * This method assumes that the node we are inserting is not a branch.
     *
     * @param newPrev Node to insert before this node
     */
    public void insertBefore(CfgInstructionNode newPrev) {
        assert(!newPrev.m_inst.isBranch());

        // Saved before the base insert, which the asserts below expect to have cleared this node's
        // link. The link then moves onto newPrev: if branch B fell through to X, after inserting N
        // before X, B falls through to N.
        CfgInstructionNode oldPrevBNT = m_prevBranchNotTakenNode;
        super.insertBefore(newPrev);
        if (oldPrevBNT != null) {
            assert (m_prevBranchNotTakenNode == null);
            assert (newPrev.m_prevBranchNotTakenNode == null);
            newPrev.m_prevBranchNotTakenNode = oldPrevBNT;
            assert (oldPrevBNT.m_nextBranchNotTakenNode == null);
            oldPrevBNT.m_nextBranchNotTakenNode = newPrev;
        }
    }

    @Override
    public void insertBefore(CfgNode newPrev) {
        // The CfgNode overload does not move a not-taken link. It is only valid when this node has
        // none; a CfgInstructionNode argument selects the overload above.
        assert(m_prevBranchNotTakenNode == null);
        super.insertBefore(newPrev);
    }

	public CfgInstructionNode getNextBranchNotTakenNode() {
		return m_nextBranchNotTakenNode;
	}

	public CfgInstructionNode getPrevBranchNotTakenNode() {
		return m_prevBranchNotTakenNode;
	}


    public void addBranchReturnNode(CfgInstructionNode node) {
        getBranchReturnNodes().add(node);
    }
    
    /**
     * Created on first use, so reading it never gives null.
     */
    public Set<CfgNode> getBranchReturnNodes() {
        if (m_branchReturnNodes == null) {
            m_branchReturnNodes = new IteratableSet<CfgNode>();
        }
        return m_branchReturnNodes;
    }

	@Override
	public String getTypeName() {
		return "CfgInstructionNode";
	}

    @Override
    public String toString() {
        return getTypeName() + getId() + " " + m_inst;
    }

    public Instruction getInstruction() {
        return m_inst;
    }

    public long getPc() {
        return m_inst.getPc();
    }
}
