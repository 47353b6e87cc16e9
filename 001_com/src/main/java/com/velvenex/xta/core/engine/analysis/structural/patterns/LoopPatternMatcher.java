package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.analysis.structural.CfgContainerNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.InfiniteLoopNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.LoopNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Folds a node and its neighbours that have one entry and one exit and jump straight back to it
 * into one loop container.
 */
public class LoopPatternMatcher extends PatternMatcher {
    public LoopPatternMatcher(MemoryMonitor memoryMonitor) {
        super(memoryMonitor);
    }

    @Override
    public boolean usesDominatorTree() {
        return false;
    }

    @Override
    public boolean isMatch(CfgNode cfgNode, Collection<CfgNode> allNodes, CfgNode treeStart) throws MemoryMonitorException {
        //self loops are handled elsewhere
        assert(!cfgNode.getNextNodes().contains(cfgNode));
        m_treeStart = treeStart;
        //get the intersection of next guys and incoming guys. We are interested in those guys that we can get to, and that can get to us.
        Set<CfgNode> loopNodes = new IteratableSet<>(cfgNode.getNextNodes());
        // Successors that are also predecessors, i.e. two-node cycles through cfgNode.
        loopNodes.retainAll(cfgNode.getPrevNodes());

        //only choose nodes that have exactly one incoming and one outgoing edge
        Set<CfgNode> implicitLoopStartNodes = new IteratableSet<>();
        for (CfgNode spinner : loopNodes) {
            assert(spinner.getNextNodes().contains(cfgNode));
            // Only plain one-in, one-out bodies are absorbed. A body with a second exit is left in
            // place.
            if (spinner.getNextNodes().size() == 1 && spinner.getPrevNodes().size() == 1)
            {
                implicitLoopStartNodes.add(spinner);
            }
        }

        // A body that is the tree start is never folded, so the subroutine entry survives.
        if (implicitLoopStartNodes.isEmpty() == false && implicitLoopStartNodes.contains(treeStart) == false) {
            //we have a match

            CfgNode loopNode = createLoopStructuralNode(cfgNode, implicitLoopStartNodes);

            //find or create null node
            if (cfgNode.getNextNodes().size() == implicitLoopStartNodes.size()) {
                //this is an infinite loop, which has defined no explicit way out, so we make the loop next be a null node, but have no real children. This makes the cfg a trivial tree, though it is still a cfg with cycles.
                CfgNullNode nullNode = CommonMethods.findNullNode(allNodes);
                loopNode.connectNext(nullNode);
            }
            //if the tree start node is the loop node, use the new loopnode instead
            if (cfgNode == treeStart) {
                m_treeStart = loopNode;
            }

            //we can safely disconnect everyone
            CfgNode.replaceNode(cfgNode, loopNode, implicitLoopStartNodes);

            //fix up the main sequence (which is the global subroutine that will be looked for in the future, not just the portion of the CFG under the subroutine line)
            allNodes.remove(cfgNode);
            allNodes.removeAll(implicitLoopStartNodes);
            allNodes.add(loopNode);
            return true;
        }
        return false;
    }

    /**
     * cfgNode and every body must be CfgContainerNodes. This must run before replaceNode, because
     * it compares cfgNode's current successor count.
     */
    private CfgNode createLoopStructuralNode(CfgNode cfgNode, Set<CfgNode> implicitLoopStartNodes)
    {
        //create a loop hierarchical node
        Node structuralNode = getStructuralNode(cfgNode);
        List<Node> structuralChildren = getStructuralNodes(implicitLoopStartNodes);
        Node loop;
        //test for infinite loop
        if (cfgNode.getNextNodes().size() == implicitLoopStartNodes.size()) {
            loop = new InfiniteLoopNode(structuralChildren, structuralNode);
        }
        else {
            loop = new LoopNode(structuralChildren, structuralNode);
        }

        return new CfgContainerNode(loop);
    }
}
