package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.xta.core.engine.analysis.structural.CfgContainerNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.NullNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.SequenceNode;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 *
 * leaf nodes are hit when:
 *   * no outgoing edges
 *   * outgoing edge hits the null node and there are still other tail ends to handle
 *   * outgoing edge points to the subroutine line
 *   * outgoing edge points to a node with more than one input
 *   * outgoing edge is a multiple choice decision
 *
 */
public class SequencePatternMatcher extends PatternMatcher {
    public SequencePatternMatcher(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    /**
     * From a sequence head, follows single-successor links and folds the chain into one sequence
     * container. Returns true whenever the chain has two or more nodes, even when only a trailing
     * null node was cut off.
     */
    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        //start at this node and walk down
        m_treeStart = treeStart;

        LinkedList<CfgNode> sequence = new LinkedList<>();

        //keep track of the start of the sequence
        sequence.add(cfgNode);
        // A node that is not a head yields a one-element sequence and returns false, so a chain is
        // only ever folded from its start.
        if (isSequenceHead(cfgNode)) {
            //keep getting decendents if we haven't encountered an interesting node
            while (continueDown(cfgNode, allNodes, sequence)) {
                //get the next one
                cfgNode = cfgNode.getNextNode();
                sequence.add(cfgNode);
            }
        }

        //only compress branches, not leaves
        if (sequence.size() <= 1) {
            return false;
        }

        //check for a null node as a leaf
        CfgNode lastNode = sequence.getLast();
        if (lastNode instanceof CfgNullNode)
        {
            // The sequence holds at least two nodes here, so index size-2 is valid.
            CfgNode shouldBeJunction = sequence.get(sequence.size()-2);
            //disconnect the shouldBeJunction from lastNode
            shouldBeJunction.disconnectNext(lastNode);
            //remove the node from the end of the sequence
            sequence.removeLast();
            //remove the null node from allNodes
            allNodes.remove(lastNode);
        }

        //compress what remains of the sequence
        if (sequence.size() > 1) {
            updateGraph(sequence, allNodes, m_treeStart);
        }

        return true;
    }

    /**
     * Heads are the tree start, nodes without predecessors, the only child of a branching parent,
     * and join nodes with several predecessors.
     */
    private boolean isSequenceHead(CfgNode cfgNode) {
        //heads are initially empty, nodes, the subroutine node, or nodes that branch to other null nodes
        //is this the subroutine node
        if (cfgNode == m_treeStart) {
            return true;
        }

        //if so because it is an initial node with no incoming edges
        if (cfgNode.getPrevNodes().size() == 0) {
            return true;
        }
        if (cfgNode.getPrevNodes().size() == 1) {
            //if the parent is a node that will point to multiple children
            if (cfgNode.getPrevNode().getNextNodes().size() > 1) {
                return true;
            }
        }

        //deals with decision node mostly, which by definition cannot be in this group if sequences already happened at their children
        if (cfgNode.getPrevNodes().size() > 1)
        {
            return true;
        }
        return false;
    }

    /**
     * Given the state of the node, are we done with the sequence?
     */
    private boolean isEnd(CfgNode cfgNode, Collection<CfgNode> allNodes, List<CfgNode> pathIncludingThisNode) {
        //this node has no more edges, and is therefore, a leaf node
        if (cfgNode.getNextNodes().size() == 0) {
            return true;
        }
        if (cfgNode.getNextNodes().size() == 1) {
            CfgNode nextN = cfgNode.getNextNode();

            //if what I point to is a null node, but there are other paths to null, then I can't point to the null here
            //after this transformation, there should only be one null node
            if (nextN instanceof CfgNullNode && pathIncludingThisNode.size() + 1 < allNodes.size()) {
                return true;
            }

            //if the guy I point to is the outermost subroutine, then this is an end
            if (nextN == m_treeStart) {
                return true;
            }

            //if there are other ways to get here, besides me, then I can't consume the node here
            if (nextN.getPrevNodes().size() > 1) {
                return true;
            }
        }
        else if (cfgNode.getNextNodes().size() > 1) {
            return true;
        }
        return false;
    }

    private boolean continueDown(CfgNode cfgNode, Collection<CfgNode> allNodes, List<CfgNode> pathIncludingThisNode) {
        //one and only one kid, and not the end of the sequence
        if (cfgNode.getNextNodes().size() == 1 && isEnd(cfgNode, allNodes, pathIncludingThisNode) == false) {
            //the kid must not be one of this node's dominators
            if (cfgNode.dominatorsContain(cfgNode.getNextNode()) == false) {
                return true;
            }
        }
        //don't go beyond the end
        return false;
    }

    /**
     * Needs at least two nodes, no repeated node and single-successor links along the path. It is
     * only called inside an assert, so it runs only with assertions enabled.
     */
    private boolean pathSanityCheck(List<CfgNode> path) {
        //eliminate cycles, and make sure the graph is sane
        Set<CfgNode> passedThrough = new NonIteratableSet<>();
        //we need at least two nodes for a valid path
        if (path.size() < 2) {
            return false;
        }
        //check the links along the path
        for (int i = 0; i < path.size()-2; i++)
        {
            CfgNode curNode = path.get(i);
            //if there is a loop, bad juju
            if (passedThrough.contains(curNode))
            {
                return false;
            }
            //every node on the path must have a single successor
            if (curNode.getNextNodes().size() != 1)
            {
                return false;
            }
            //make sure the successor is the next node on the path
            if (curNode.getNextNode() != path.get(i+1))
            {
                return false;
            }
            passedThrough.add(curNode);
        }
        return true;
    }

    /**
     * The tree start is computed before replaceRange rewires the path. Every node on the path is
     * then removed from allNodes, and the single container replaces them.
     */
    protected void updateGraph(LinkedList<CfgNode> path, Collection<CfgNode> allNodes, CfgNode treeStart)
    {
        assert(pathSanityCheck(path));
        //create a compressed node of this part of the graph
        CfgNode compressionNode = createStructuralNode(path);

        //set the subroutine root to the new node if it was previously in the set to be examined
        m_treeStart = (path.contains(treeStart)) ? compressionNode : treeStart;

        //replace the range of the sequence with the compression node, redirecting its prev and next connections
        CfgNode.replaceRange(path.getFirst(), path.getLast(), compressionNode);

        //fix up the main sequence
        allNodes.removeAll(path);
        allNodes.add(compressionNode);
    }

    @Override
    public boolean usesDominatorTree() {
        return true;
    }

    /**
     * A path of only null nodes becomes one NullNode. Otherwise every node must be a
     * CfgContainerNode, and the children keep path order.
     */
    private CfgNode createStructuralNode(List<CfgNode> sequence) {
        //create the compressed node
        //check whether this sequence consists only of null nodes
        boolean allNulls = true;
        for (CfgNode tmp : sequence) {
            if ((tmp instanceof CfgNullNode) == false) {
                allNulls = false;
                break;
            }
        }

        Node sequenceNode;

        if (allNulls) {
            //for readability, we put a special case for a null node
            sequenceNode = new NullNode();
        }
        else {
            List<Node> children;
            //convert to structural nodes
            children = getStructuralNodes(sequence);

            //create a new sequence leaf node
            Node node = new SequenceNode(children);

            sequenceNode = node;
        }

        return new CfgContainerNode(sequenceNode);
    }

}
