/*
 * Base of the graph rewrite steps: each subclass's isMatch tests one node against the shared node
 * collection, rewrites the graph in place when its pattern is found, and returns whether it did.
 * usesDominatorTree tells the caller whether that step reads dominator sets. Callers read the
 * possibly replaced start node through getTreeStart after isMatch returns.
 */
package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.xta.core.engine.analysis.structural.CfgContainerNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class PatternMatcher {

    public abstract boolean usesDominatorTree();

    public abstract boolean isMatch(CfgNode lead, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException;

    /**
     * Each shown isMatch sets this from its treeStart argument first, then swaps in the compressed
     * node when the start node is absorbed.
     */
    protected CfgNode m_treeStart;

    private MemoryMonitor m_memoryMonitor;
    public PatternMatcher(MemoryMonitor memoryMonitor) {
        m_memoryMonitor = memoryMonitor;
    }

    public CfgNode getTreeStart() {
        return m_treeStart;
    }

    /**
     * The node must already be a CfgContainerNode; the cast throws ClassCastException otherwise.
     */
    Node getStructuralNode(CfgNode tt)
    {
        assert(tt instanceof CfgContainerNode);
        return ((CfgContainerNode) tt).getNode();
    }
    List<Node> getStructuralNodes(Collection<CfgNode> nodes)
    {
        List<Node> structuralNodes = new ArrayList<>() ;

        for (CfgNode cfgNode : nodes)
        {
            structuralNodes.add(getStructuralNode(cfgNode));
        }
        return structuralNodes;
    }

    /**
     * Called inside graph walks so a low-memory abort stops them with MemoryMonitorException.
     */
    void checkMemory() throws MemoryMonitorException {
        if (m_memoryMonitor.outOfMemoryAbort()) {
            throw new MemoryMonitorException();
        }
    }

}
