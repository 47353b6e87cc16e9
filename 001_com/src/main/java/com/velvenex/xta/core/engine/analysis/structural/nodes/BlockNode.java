/*
 * Models a straight-line block in the structural tree as an ordered list of issue nodes.
 * Instructions, start address, traversal and the flattened predecessor lists all come from walking
 * that list in order. A block may share its attributes with its route copies, and
 * getAttributes(true) gives it private BlockNodeAttributes before any write, so a change through
 * one copy does not reach the others.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.BlockNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.LinkedList;
import java.util.List;

public class BlockNode extends Node {

    private List<IssueNode> m_issueNodes;

    private BlockNodeAttributes m_attributes;
    /**
     * True when m_attributes belongs to this block alone; false means the object may be shared and
     * is replaced on the next copy-on-write request.
     */
    private boolean m_ownsOwnAttrib;

    public BlockNode(List<IssueNode> issueNodes) {
        super();
        m_issueNodes = issueNodes;
        m_attributes = new BlockNodeAttributes(this);
        m_ownsOwnAttrib = true;
    }

    /**
     * The attributes stay null until copyRouteStructure assigns shared ones or getAttributes(true)
     * creates new ones.
     */
    public BlockNode() {
        super();
        m_issueNodes = new LinkedList<IssueNode>();
        m_ownsOwnAttrib = false;
    }

    @Override
    public Node copyRouteStructure() {
        BlockNode other = new BlockNode();

        other.copyBase(this);
        for(IssueNode node : m_issueNodes) {
            other.m_issueNodes.add(
                    (IssueNode)node.copyRouteStructure()
                    );
        }

        // Both blocks now refer to one attributes object and neither is marked as its owner, so
        // the next getAttributes(true) on either one allocates fresh attributes.
        other.m_attributes = m_attributes;
        m_ownsOwnAttrib = false;        // attributes are now shared

        return other;
    }

    public List<IssueNode> getInstructionList() {
        return m_issueNodes;
    }

    @Override
    public String getTypeName() {
        return "block";
    }

    @Override
    public NodeAttributes getAttributes(boolean copyOnWrite) {
        if ((copyOnWrite) && (!m_ownsOwnAttrib)) {
            m_ownsOwnAttrib = true;
            m_attributes = new BlockNodeAttributes(this);
        }

        return m_attributes;
    }

    @Override
    public boolean isBlockNode() {
        return true;
    }

    @Override
    public LinkedList<Instruction> getInstructions() {
        LinkedList<Instruction> ret = new LinkedList<Instruction>();
        for(IssueNode node : m_issueNodes) {
            ret.addAll(node.getInstructions());
        }
        return ret;
    }

    @Override
    public long getStartPc() {
        // Uses the pc of the first instruction in the flattened list; a block with no instructions
        // makes getFirst throw NoSuchElementException.
        return getInstructions().getFirst().getPc();
    }

    @Override
    public TraverseStatus traverse(NodeTraverser trav, Object visitData) {
        // The enter callback runs first, and children are visited only on CONTINUE, stopping at
        // the first other status. The exit callback runs unless ABORT was seen, and any status
        // other than ABORT is passed up as CONTINUE.
        TraverseStatus stat = trav.foundBlockNode(this, visitData);
        if (stat == TraverseStatus.CONTINUE) {
            for(IssueNode node : m_issueNodes) {
                stat = node.traverse(trav, visitData);
                if (stat != TraverseStatus.CONTINUE) {
                    break;
                }
            }
        }
        if (stat != TraverseStatus.ABORT) {
        stat = trav.foundBlockNodeExit(this, visitData);
        }
        return (stat == TraverseStatus.ABORT) ? TraverseStatus.ABORT : TraverseStatus.CONTINUE;
    }

    /**
     * Inserts fnop nodes in front of the given issue node.
     * @param target
     * @param num
     */
    public void insertFnopsBefore(IssueNode target, int num) {

        // Should be present, otherwise fail
        int index = m_issueNodes.indexOf(target);
        assert(index != -1);

        // Each fnop goes in at the same index, which pushes the earlier ones and the target to the
        // right: with num 2, [a, T] becomes [a, f, f, T]. A num of zero or less inserts nothing.
        while(num > 0) {

            IssueNode insertNode = target.createFnopNode();

            m_issueNodes.add(index, insertNode);
            num--;
        }
    }

    public void remove(Node obsoletenode) {
        assert(m_issueNodes.contains(obsoletenode));
        m_issueNodes.remove(obsoletenode);
    }

    @Override
    public TimeDistributionBuckets getTimeSpread() {
        // A fixed time on the block wins. Otherwise the result is one bucket holding the sum of
        // each issue node's fixed cycles, so 2, 3 and 1 give 6, and every issue node must carry a
        // fixed time.
        TimeUnit fixed = m_attributes.getFixedTime();
        if (fixed != null) {
            return new TimeDistributionBuckets(fixed.getCycles());
        } else {
            long total = 0;
            for(IssueNode node : m_issueNodes) {
                NodeAttributes natt = node.getAttributes(false);
                total += natt.getFixedTime().getCycles();
            }
            return new TimeDistributionBuckets(total);
        }
    }

    @Override
    public List<Node> iChildren() {
        return new LinkedList<Node>(m_issueNodes);
    }

    @Override
    public void buildListUp(List<Node> list, Node child) {
        // The parent's contributions come first, so the list runs from the root downward. Then
        // each issue node before child is added, stopping at child itself.
        if (getParent() != null) {
            getParent().buildListUp(list, this);
        }
        for (IssueNode node : m_issueNodes) {
            if (node == child) break;

            node.buildListDown(list);
        }
    }

    @Override
    public void buildListDown(List<Node> list) {
        for (IssueNode node : m_issueNodes) {
            node.buildListDown(list);
        }
    }

}
