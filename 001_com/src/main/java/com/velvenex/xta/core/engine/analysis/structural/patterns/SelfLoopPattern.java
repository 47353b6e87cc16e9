package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.xta.core.engine.analysis.structural.CfgContainerNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.InfiniteSelfLoopNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.SelfLoopNode;

import java.util.Collection;

/**
 * Folds a node that has an edge to itself into a self-loop container.
 */
public class SelfLoopPattern extends PatternMatcher {
    public SelfLoopPattern(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    @Override
    public boolean usesDominatorTree() {
        return false;
    }

    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        m_treeStart = treeStart;

        if (cfgNode.getNextNodes().contains(cfgNode)) {
            //we have a match
            assert(cfgNode.getPrevNodes().contains(cfgNode));

            CfgNode testNode = createSelfLoopStructuralNode(cfgNode);

            //find or create null node
            if (cfgNode.getNextNodes().size() == 1) {
                //this is an infinite loop, which has defined no explicit way out, so we make the loop next be a null node, but have no real children. This makes the cfg a trivial tree, though it is still a cfg with cycles.
                CfgNullNode nullNode = CommonMethods.findNullNode(allNodes);
                testNode.connectNext(nullNode);
            }
            //if the tree start node is the testNode, use the new testNode instead
            if (m_treeStart == cfgNode) {
                m_treeStart = testNode;
            }

            //we can safely disconnect everyone
            CfgNode.replaceNode(cfgNode, testNode);

            //fix up the main sequence (which is the global subroutine that will be looked for in the future, not just the portion of the CFG under the subroutine line)
            allNodes.remove(cfgNode);
            allNodes.add(testNode);
            return true;
        }
        return false;
    }

    /**
     * cfgNode must be a CfgContainerNode. Its successors include itself, so a count of 1 means the
     * self edge is the only one. Call this before replaceNode changes the edges.
     */
    private CfgNode createSelfLoopStructuralNode(CfgNode cfgNode)
    {
        //create a self loop hierarchical node
        Node structuralNode = getStructuralNode(cfgNode);
        Node loop;
        //test for infinite loop
        if (cfgNode.getNextNodes().size() == 1) {
            loop = new InfiniteSelfLoopNode(structuralNode);
        }
        else {
            loop = new SelfLoopNode(structuralNode);
        }

        return new CfgContainerNode(loop);
    }
}
