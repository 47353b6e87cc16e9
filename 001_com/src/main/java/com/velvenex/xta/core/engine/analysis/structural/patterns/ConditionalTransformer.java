package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.NonIteratableSet;

import java.util.Collection;
import java.util.Set;

/**
 * Splits one node found below a decision node so that later matchers see simpler shapes. Each call
 * makes at most one change.
 */
public class ConditionalTransformer extends PatternMatcher {
    public ConditionalTransformer(MemoryMonitor memoryMonitor) {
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
    private boolean explore(CfgNode cfgNode, NonIteratableSet<CfgNode> alreadyDone, Set<CfgNode> startDominators, CfgNode startingNode, Collection<CfgNode> allNodes) throws MemoryMonitorException {
        alreadyDone.add(cfgNode);

        //is this node immediately dominated by the start node's dominators plus one
        if (cfgNode.getDominators().containsAll(startDominators) && cfgNode.getDominators().size()== startDominators.size()+1) {
            checkMemory();
            //multiple outgoing edges and a single incoming edge
            if (cfgNode.getNextNodes().size() > 1 && cfgNode.getPrevNodes().size() == 1) {
                // Single-entry split point. It is removed from allNodes after being wedged.
                CfgNode.wedgeUp(cfgNode, allNodes);
                allNodes.remove(cfgNode);
                return true;
            }

            checkMemory();
            //a single outgoing edge and multiple incoming edges
            if (cfgNode.getNextNodes().size() == 1 && cfgNode.getPrevNodes().size() > 1) {
                // Single-exit join point. It is removed from allNodes after being wedged.
                CfgNode.wedgeDown(cfgNode, allNodes);
                allNodes.remove(cfgNode);
                return true;
            }
        }

        //otherwise, explore down the next nodes
        boolean match = false;
        for (CfgNode nextNode : cfgNode.getNextNodes()) {
            checkMemory();
            //don't visit a node twice
            if (!alreadyDone.contains(nextNode)) {
                match = explore(nextNode, alreadyDone, startDominators, startingNode, allNodes);
            }

            // Stops at the first rewrite, so only one change is made per call.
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
