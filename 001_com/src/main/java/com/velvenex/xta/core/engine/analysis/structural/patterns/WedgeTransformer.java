package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.NonIteratableSet;

import java.util.Collection;
import java.util.Set;

/**
 * Splits one node found below a decision node that both joins and splits. Each call makes at most
 * one change.
 */
public class WedgeTransformer extends PatternMatcher {
    public WedgeTransformer(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        m_treeStart = treeStart;
        if (cfgNode.getNextNodes().size() < 2) {
            //we only care about decision nodes
            return false;
        }

        //recursively walk the graph, stopping after one match
        return explore(cfgNode, new NonIteratableSet<CfgNode>(), cfgNode.getDominators(), cfgNode, allNodes);
    }

    /**
     * Depth-first walk from the decision node. alreadyDone stops the walk from revisiting nodes on
     * cycles.
     */
    private boolean explore(CfgNode cfgNode, NonIteratableSet<CfgNode> alreadyDone, Set<CfgNode> startDominators, CfgNode startingNode, Collection<CfgNode> allNodes) throws MemoryMonitorException
    {
        boolean match = false;
        alreadyDone.add(cfgNode);

        //is this node immediately dominated by the start node's dominators plus one
        if (cfgNode.getDominators().containsAll(startDominators) && cfgNode.getDominators().size()== startDominators.size()+1)
        {
            checkMemory();
            //if this is a split point
            if (cfgNode.getNextNodes().size() > 1)
            {
                //if this is also a join point
                if (cfgNode.getPrevNodes().size() > 1)
                {
                    //this is a wedge decomposition point, so split it
                    CfgNode.wedgeDown(cfgNode, allNodes);
                    // The wedged node is removed from allNodes after wedgeDown has run.
                    allNodes.remove(cfgNode);
                    return true;
                }
            }
        }


        //otherwise, explore down the next nodes
        for (CfgNode nextNode : cfgNode.getNextNodes())
        {
            checkMemory();
            //don't visit a node twice
            if (alreadyDone.contains(nextNode) == false) {
                // match only changes for unvisited successors, and the loop ends at the first
                // rewrite.
                match = explore(nextNode, alreadyDone, startDominators, startingNode, allNodes);
            }

            if (match) {
                break;
            }
        }

        return match;
    }

    @Override
    public boolean usesDominatorTree() {
        return true;
    }
}
