package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;

import java.util.Collection;

/**
 * Collapses a chain of null nodes into the first one in the chain.
 */
public class NullRemover extends PatternMatcher {
    public NullRemover(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        m_treeStart = treeStart;

        if (cfgNode instanceof CfgNullNode) {
            //if this is the null node

            //if there is a sequence of null nodes, we only want to keep the first
            CfgNullNode nullNode = (CfgNullNode) cfgNode;
            // Each later null node is dropped from allNodes as it is passed. The walk stops at a
            // node without exactly one successor, or one whose successor is not a null node.
            while (nullNode.getNextNodes().size() == 1 && nullNode.getNextNode() instanceof CfgNullNode) {
                nullNode = (CfgNullNode) nullNode.getNextNode();
                allNodes.remove(nullNode);
            }

            //if this wasn't the end of the null chain
            if (nullNode != cfgNode) {
                //update the tree
                CfgNode.replaceRange(cfgNode, nullNode, cfgNode);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean usesDominatorTree() {
        return false;
    }


}
