package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.analysis.structural.CfgContainerNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.ConditionalNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Folds a decision node's single-entry branches that meet again at a common join node into one
 * conditional container, one group per call.
 */
public class ConditionalPatternMatcher extends PatternMatcher {
    public ConditionalPatternMatcher(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    @Override
    public boolean usesDominatorTree() {
        return false;
    }

    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        m_treeStart = treeStart;
        //only decision nodes with at least two outgoing edges are of interest
        if (cfgNode.getNextNodes().size() < 2) {
            return false;
        }
        //nodes representing direct connections from the jump
        Set<CfgNode> compileTimeNodes = new IteratableSet<>();
        //the rest
        Map<CfgNode, Set<CfgNode>> runTimeNodes = new IteratableMap<>();
        Set<CfgNode> nullNodes = new IteratableSet<>();
        for (CfgNode nextGuy : cfgNode.getNextNodes()) {
            //don't allow a jump to itself
            if (nextGuy == cfgNode) {
                return false;
            }
            //is this a direct connection
            if (nextGuy.getPrevNodes().size() > 1) {
                compileTimeNodes.add(nextGuy);
            }
            else
            {
                switch (nextGuy.getNextNodes().size()) {
                    //keep track of this
                    case 0:
                        //this better be the only null node, as it is the child of the if node
                        if (nextGuy instanceof CfgContainerNode) {
                            return false;
                        }
                        assert(false);
                        nullNodes.add(nextGuy);
                        break;
                    case 1:
                        // A branch leading straight back to the decision node is a loop, not a
                        // conditional, so it is left for the loop matchers.
                        if (nextGuy.getNextNode() == cfgNode) {
                            return false;
                        }
                        //the join node has several predecessors, so group the branches by it
                        if (nextGuy.getNextNode().getPrevNodes().size() > 1) {
                            if (!runTimeNodes.containsKey(nextGuy.getNextNode())) {
                                runTimeNodes.put(nextGuy.getNextNode(), new IteratableSet<CfgNode>());
                            }
                            runTimeNodes.get(nextGuy.getNextNode()).add(nextGuy);
                        } else {
                            assert(nextGuy.getNextNode().getPrevNodes().size() == 1);
                            //if what you point to has more than 1 subtree out, then it is better to keep the branch, as we will pick it up properly later if nesting is present
                            if (nextGuy.getNextNode().getNextNodes().size() == 1) {
                                return false;
                            }

                            assert(nextGuy instanceof CfgContainerNode ||
                                    nextGuy.getNextNode() instanceof CfgNullNode);
                        }
                        break;

                }
            }
        }

        //if there is more than one null node, this is an assertion violation
        if (nullNodes.size() > 1) {
            assert(false);
        }

        //find the best node group
        for (CfgNode node : runTimeNodes.keySet())
        {
            // A group holding the tree start is skipped, so the subroutine entry is never folded
            // into a container.
            if (runTimeNodes.get(node).contains(m_treeStart))
            {
                continue;
            }
            // A group qualifies with two or more branches, or one branch plus a direct edge to the
            // join. For an if without else that is 1 + 1 = 2.
            if (runTimeNodes.get(node).size() + ((compileTimeNodes.contains(node)) ? 1 : 0) > 1)
            {
                updateGraph(cfgNode, runTimeNodes.get(node), compileTimeNodes.contains(node), allNodes, node);
                //there is only one match
                return true;
            }
        }

        return false;
    }

    /**
     * Order matters: the branches are first replaced by the container between decision point and
     * join. When isDirectTrueAndFalseConnection is set, the decision point's direct edge to
     * newChild is then dropped, so only the container links the two.
     */
    protected void updateGraph(CfgNode decisionPoint, Collection<CfgNode> directTargets, boolean isDirectTrueAndFalseConnection, Collection<CfgNode> allNodes, CfgNode newChild)
    {
        //create a compressed node of this part of the graph
        List<Node> structuralChildren = getStructuralNodes(directTargets);
        //create a new conditional node
        ConditionalNode conditionalNode = new ConditionalNode(structuralChildren, isDirectTrueAndFalseConnection);
        CfgNode compressionNode = new CfgContainerNode(conditionalNode);

        //set the runtime next node's prev to the new node, and remove the run time node from being a next node
        //also disconnect the run time next node connection
        CfgNode.replaceNodes(decisionPoint, newChild, directTargets, compressionNode);

        //if there is also a direct connection from the node to the join node, remove it
        if (isDirectTrueAndFalseConnection == true)
        {
            decisionPoint.disconnectNext(newChild);
        }

        //fix up the main sequence
        allNodes.removeAll(directTargets);
        allNodes.add(compressionNode);
    }
}
