/*
 * Acts only when the given node is the current tree start and allNodes holds at least two nodes.
 * It then adds a copy of the start node, connects that copy to each successor of the start, and
 * makes the copy the new tree start. It returns true whenever it acts, so a caller that repeats
 * matches must not call it on the start node again without limit.
 */
package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;

import java.util.Collection;

public class WedgeStartTransformer extends PatternMatcher {
    public WedgeStartTransformer(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        m_treeStart = treeStart;

        if (cfgNode != m_treeStart) {
            return false;
        }

        if (allNodes.size() < 2) {
            //don't merge with thyself
            return false;
        }

        //create a clone of the tree start, with multiple outputs
        CfgNode split = cfgNode.copy();

        //join to all outputs
        for (CfgNode output : cfgNode.getNextNodes()) {
            split.connectNext(output);
        }
        allNodes.add(split);
        // From here on getTreeStart returns the copy; the original start node is left in allNodes.
        m_treeStart = split;

        return true;
    }

    @Override
    public boolean usesDominatorTree() {
        return true;
    }
}
