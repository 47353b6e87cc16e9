/*
 * Returns the graph's sink node for the pattern matchers, such as the loop matchers that attach
 * infinite loops to it. It reuses the first CfgNullNode found in allNodes; if there is none, it
 * creates one, connects every node that has no successors to it, and adds it to allNodes.
 */
package com.velvenex.xta.core.engine.analysis.structural.patterns;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;

import java.util.Collection;

public class CommonMethods {
    public static CfgNullNode findNullNode(Collection<CfgNode> allNodes)
    {
        //access or create null node
        CfgNullNode nullNode = null;
        for (CfgNode cfgNode : allNodes)
        {
            if (cfgNode instanceof CfgNullNode)
            {
                nullNode = (CfgNullNode) cfgNode;
                break;
            }
        }
        if (nullNode == null)
        {
            nullNode = new CfgNullNode();
            assert(nullNode != null);
            //connect all leaf nodes to the new null node
            for (CfgNode cfgNode : allNodes)
            {
                // The leaves are collected before the new node is added to allNodes, so the null
                // node, which has no successors, is never connected to itself.
                if (cfgNode.getNextNodes().size() == 0)
                {
                    cfgNode.connectNext(nullNode);
                }
            }
            allNodes.add(nullNode);
        }

        return nullNode;
    }
}
