/*
 * Represents a loop with no modelled exit: a header node plus the loop bodies. Instructions,
 * traversal, children and downward list building visit the header first and then the bodies in
 * order, and replaceChildren expects that same order. The time spread is always infinite, whatever
 * the children hold. Attributes follow the shared copy-on-write pattern, and the header's own
 * attributes are marked as a loop header both on construction and on copy.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.InfiniteLoopNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class InfiniteLoopNode extends Node {

    private boolean m_ownsOwnAttrib;
    private NodeAttributes m_attributes;

    private Node m_loopHeader;
    /**
     * Loop bodies in their given order; replaceChild swaps entries by index.
     */
    private List<Node> m_loops;

    /**
     * The header and the attributes stay null until copyRouteStructure fills them in.
     */
    public InfiniteLoopNode() {
        super();
        m_loopHeader = null;
        m_loops = new ArrayList<Node>();
        m_ownsOwnAttrib = false;
    }

    public InfiniteLoopNode(Collection<Node> theLoops, Node loopHeader) {
        super();
        m_loopHeader = loopHeader;
        // getAttributes(true) gives the header its own attributes first, so the loop-header flag
        // is not written into attributes that are shared with another copy.
        m_loopHeader.getAttributes(true).setIsLoopHeader(true);
        m_loops = new ArrayList<Node>();
        for(Node node : theLoops) {
            m_loops.add(node);
        }
        m_ownsOwnAttrib = true;
        m_attributes = new InfiniteLoopNodeAttributes(this);
    }

    @Override
    public Node copyRouteStructure() {
        InfiniteLoopNode other = new InfiniteLoopNode();

        other.copyBase(this);
        for(Node node : m_loops) {
            Node toadd = node.copyRouteStructure();
            other.m_loops.add(toadd);
        }
        // The header is copied after the bodies and marked again, because its copy must also carry
        // the loop-header flag. The loop's own attributes object stays shared with the original.
        other.m_loopHeader = m_loopHeader.copyRouteStructure();
        other.m_loopHeader.getAttributes(true).setIsLoopHeader(true);
        other.m_attributes = m_attributes;

        return other;
    }

    @Override
    public String getTypeName() {
        return "infiniteloop";
    }

    @Override
    public NodeAttributes getAttributes(boolean copyOnWrite) {
        if ((copyOnWrite) && (!m_ownsOwnAttrib)) {
            m_ownsOwnAttrib = true;
            m_attributes = new InfiniteLoopNodeAttributes(this);
        }

        return m_attributes;
    }

    @Override
    public LinkedList<Instruction> getInstructions() {

        // Header instructions come first, then each body's instructions in order.
        LinkedList<Instruction> ret = new LinkedList<Instruction>(m_loopHeader.getInstructions());
        for(Node node : m_loops) {
            ret.addAll(node.getInstructions());
        }
        return ret;
    }

    @Override
    public long getStartPc() {
        // Requires a header, which the no-argument constructor leaves null until a copy sets one.
        return m_loopHeader.getStartPc();
    }

    @Override
    public TraverseStatus traverse(NodeTraverser trav, Object visitData) {

        TraverseStatus stat = trav.foundInfiniteLoopNode(this, visitData);
        if (stat == TraverseStatus.CONTINUE) {
            // A null header skips the bodies as well, but the exit callback still runs unless
            // ABORT was returned.
            if (m_loopHeader != null) {
                stat = m_loopHeader.traverse(trav, visitData);
                if (stat == TraverseStatus.CONTINUE) {
                    for(Node node : m_loops) {
                        stat = node.traverse(trav, visitData);
                        if (stat != TraverseStatus.CONTINUE) {
                            break;
                        }
                    }
                }
            }
        }
        if (stat != TraverseStatus.ABORT) {
            stat = trav.foundInfiniteLoopNodeExit(this, visitData);
        }
        return (stat == TraverseStatus.ABORT) ? TraverseStatus.ABORT : TraverseStatus.CONTINUE;
    }

    @Override
    public boolean isInfiniteLoopNode() {
        return true;
    }

    @Override
    public TimeDistributionBuckets getTimeSpread() {
        // A simple heuristic
        TimeDistributionBuckets infinite = new TimeDistributionBuckets();
        // The result never depends on the header or the bodies.
        infinite.setInfinite();
        return infinite;
    }

    @Override
    public boolean canReplaceChildren() {
        return true;
    }

    @Override
    public void replaceChild(Node node, Node replacement) {
        // The header is matched by identity first. Otherwise node must be a loop body, because an
        // indexOf result of -1 makes remove throw.
        if (node == m_loopHeader) {
            m_loopHeader = replacement;
        } else {
            int idx = m_loops.indexOf(node);
            m_loops.remove(idx);
            m_loops.add(idx, replacement);
        }
    }

    @Override
    public void replaceChildren(List<Node> children) {
        if (!children.isEmpty()) {
            // The first child becomes the header, which matches the order iChildren returns. The
            // rest replace the existing loop bodies. An empty list changes nothing.
            m_loopHeader = children.get(0);
            m_loops.clear();
            for (int i = 1; i < children.size(); i++) {
                m_loops.add(children.get(i));
            }
        }
    }

    @Override
    public List<Node> iChildren() {
        List<Node> ret = new LinkedList<Node>();
        ret.add(m_loopHeader);
        for (Node node : m_loops) {
            ret.add(node);
        }
        return ret;
    }

    @Override
    public void buildListUp(List<Node> list, Node child) {
        if (getParent() != null) {
            getParent().buildListUp(list, this);
        }

        // Only a body has the header before it. For the header itself, or any other child, only
        // the ancestors' contributions are added.
        if (m_loops.contains(child)) {
            m_loopHeader.buildListDown(list);
        }
    }

    @Override
    public void buildListDown(List<Node> list) {
        m_loopHeader.buildListDown(list);
        for (Node node : m_loops) {
            node.buildListDown(list);
        }
    }

}
