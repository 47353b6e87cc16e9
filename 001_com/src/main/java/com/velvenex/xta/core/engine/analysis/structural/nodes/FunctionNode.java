/*
 * Represents a function call in the structural tree: a name, the pc of the calling instruction and
 * the body as an ordered node list. Instructions, start address, traversal, time spread and child
 * replacement all work on that body list. The list is null for nodes built with the no-argument
 * constructor unless a copy supplies one. The no-argument and recursion constructors flag the node
 * as unresolved, and a node without a body gets an infinite time spread unless its attributes
 * carry a fixed time.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.LinkedList;
import java.util.List;

public class FunctionNode extends Node {

    /**
     * getAttributes ignores its copy-on-write flag and creates this object lazily when the
     * constructor used did not.
     */
    private NodeAttributes m_attributes;

    private String m_functionName;
    private List<Node> m_functionSequence;
    private long m_callingPc;

    public FunctionNode() {
        super();
        m_attributes = new NodeAttributes(this);
        setUnresolved(true);
    }

    /**
     * A sequence node contributes the list from its getPath as the body, and any other node
     * becomes a one-element body. A null name becomes a placeholder text.
     */
    public FunctionNode(Node from, String funcName, long callingPc) {
        if (from.isSequenceNode()) {
            m_functionSequence = ((SequenceNode)from).getPath();
        }
        else {
            m_functionSequence = new LinkedList<Node>();
            m_functionSequence.add(from);
        }
        if (funcName == null) {
            m_functionName = "(Call to unknown function)";
        }
        else {
            m_functionName = funcName;
        }
        m_callingPc = callingPc;
    }

    /**
     * Marks a recursive call. The name gets a "(Recursive)" suffix, the body is empty, the calling
     * pc is 0 and the node is unresolved.
     */
    public FunctionNode(String recursingFrom) {
        m_functionName = recursingFrom + "(Recursive)";
        m_functionSequence = new LinkedList<Node>();
        setUnresolved(true);
        m_callingPc = 0;
    }

    public long getCallingPc() {
        return m_callingPc;
    }

    @Override
    public void getBackTrail(StringBuffer intoBuf) {
        super.getBackTrail(intoBuf);
        if (getParent() != null) {
            // Added after the inherited trail, and only when there is a parent. A calling pc of
            // 0x4010 appends "CALL:0x4010,".
            intoBuf.append(String.format("CALL:0x%x,", m_callingPc));
        }
    }

    @Override
    public Node copyRouteStructure() {
        FunctionNode other = new FunctionNode();

        other.copyBase(this);
        // The name, pc and unresolved flag are carried over, and each body node is copied in
        // order. A null body stays null in the copy.
        other.m_functionName = m_functionName;
        other.m_callingPc = m_callingPc;
        other.setUnresolved(isUnresolved());
        if (m_functionSequence != null) {
            List<Node> nm_functionSequence = new LinkedList<Node>();
            for(Node node : m_functionSequence) {
                nm_functionSequence.add(node.copyRouteStructure());
            }
            other.m_functionSequence = nm_functionSequence;
        }
        return other;
    }

    @Override
    public String getTypeName() {
        return "function";
    }

    @Override
    public NodeAttributes getAttributes(boolean copyonwrite) {
        if (m_attributes == null) {
            m_attributes = new NodeAttributes(this);
        }
        return m_attributes;
    }

    @Override
    public String getDescription() {
        // A null name, possible after the no-argument constructor, is replaced with the
        // placeholder on first read and kept.
        if (m_functionName == null) {
            m_functionName = "(Call to unknown function)";
        }
        return m_functionName;
    }

    @Override
    public String getFunctionName() {
        if (m_functionName == null) {
            m_functionName = "(Call to unknown function)";
        }
        return m_functionName;
    }

    @Override
    public LinkedList<Instruction> getInstructions() {
        if (m_functionSequence != null) {
            LinkedList<Instruction> ret = new LinkedList<Instruction>();
            for(Node node : m_functionSequence) {
                ret.addAll(node.getInstructions());
            }
            return ret;
        }
        return new LinkedList<Instruction>();
    }

    @Override
    public long getStartPc() {
        if ((m_functionSequence != null) && (!m_functionSequence.isEmpty())) {
            // Uses the first node of the body; an empty body gives 0.
            return m_functionSequence.get(0).getStartPc();
        }
        return 0;
    }

    @Override
    public TraverseStatus traverse(NodeTraverser trav, Object visitData) {
        TraverseStatus stat = trav.foundFunctionNode(this, visitData);
        if (stat == TraverseStatus.CONTINUE) {
            if (m_functionSequence != null) {
                for(Node node : m_functionSequence) {
                    stat = node.traverse(trav, visitData);
                    if (stat != TraverseStatus.CONTINUE) {
                        break;
                    }
                }
            }
        }
        if (stat != TraverseStatus.ABORT) {
            stat = trav.foundFunctionNodeExit(this, visitData);
        }
        return (stat == TraverseStatus.ABORT) ? TraverseStatus.ABORT : TraverseStatus.CONTINUE;
    }

    @Override
    public boolean isFunctionNode() {
        return true;
    }

    @Override
    public String getBackTrace(String trail) {
        // Puts this function's name and a colon in front, so a trail "x" in function f becomes
        // "f:x" before the inherited implementation extends it.
        String hereTrail = m_functionName + ":" + trail;
        return super.getBackTrace(hereTrail);
    }

    @Override
    public TimeDistributionBuckets getTimeSpread() {

        // A fixed time wins. Otherwise the body nodes' spreads are combined with add, in body
        // order. An empty or null body contributes a single infinite bucket instead.
        TimeUnit fixed = getAttributes(false).getFixedTime();

        if (fixed != null) {
            return new TimeDistributionBuckets(fixed.getCycles());
        } else {
            TimeDistributionBuckets td = new TimeDistributionBuckets();

            List<TimeDistributionBuckets> contributors = new LinkedList<TimeDistributionBuckets>();
            if((m_functionSequence != null) && (!m_functionSequence.isEmpty())) {
                for (Node node : m_functionSequence) {
                    contributors.add(node.getTimeSpread());
                }
            } else {
                // No known body: counted as infinite
                TimeDistributionBuckets infiniteFailed = new TimeDistributionBuckets(0);
                infiniteFailed.setInfinite();
                contributors.add(infiniteFailed);
            }

            td.add(contributors);

            return td;
        }
    }

    @Override
    public boolean canReplaceChildren() {
        return true;
    }

    @Override
    public void replaceChild(Node node, Node replacement) {
        // node must be in the body. Otherwise indexOf gives -1 and remove(-1) throws
        // IndexOutOfBoundsException. The replacement takes the same position.
        int idx = m_functionSequence.indexOf(node);
        m_functionSequence.remove(idx);
        m_functionSequence.add(idx, replacement);
    }

    @Override
    public void replaceChildren(List<Node> children) {
        // Requires a body list. Its contents are replaced in place, so any other holder of that
        // list sees the change.
        m_functionSequence.clear();
        m_functionSequence.addAll(children);
    }

    @Override
    public List<Node> iChildren() {
        if (m_functionSequence != null) {
            // Returns the body list itself, so changing the result changes this node.
            return m_functionSequence;
        } else {
            return new LinkedList<Node>();
        }
    }

    @Override
    public void buildListUp(List<Node> list, Node child) {
        if (getParent() != null) {
            getParent().buildListUp(list, this);
        }

        // After its ancestors' contributions, a function node adds itself, then each body node
        // before child.
        list.add(this);
        for (Node node : m_functionSequence) {
            if (node == child) break;
            node.buildListDown(list);
        }
    }

    @Override
    public void buildListDown(List<Node> list) {

    }

}
