package com.velvenex.xta.core.engine.analysis.structural;

import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

/*
 * A CFG node that wraps a structural Node, so that the graph algorithms can
 * keep operating on CfgNodes while the structure is being built.
 */

public class CfgContainerNode extends CfgNode
{
    private Node  m_node;

    /**
     * The copy wraps the result of copyRouteStructure rather than sharing this container's m_node.
     */
    @Override
    public CfgContainerNode copy()
    {
        return new CfgContainerNode(m_node.copyRouteStructure());
    }
    
    public CfgContainerNode(Node node)
    {
        m_node = node;
    }

    @Override
    public String getTypeName()
    {
        return "CfgContainerNode";
    }

    public Node getNode()
    {
        return m_node;
    }
}
