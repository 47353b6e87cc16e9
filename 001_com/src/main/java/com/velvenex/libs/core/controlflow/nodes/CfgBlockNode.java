/*
 * Groups a run of sequential instruction nodes into one control flow node. A copy keeps the same
 * list object, so a change to either node's list shows in both.
 */
package com.velvenex.libs.core.controlflow.nodes;

import java.util.List;

public class CfgBlockNode extends CfgNode {
	// A list of sequential instruction nodes
    private List<CfgInstructionNode> m_insts;
    @Override
    public CfgBlockNode copy() {
        return new CfgBlockNode(this);
    }
    private CfgBlockNode(CfgBlockNode node) {
        super(node);
        m_insts = node.m_insts;
    }
    
    public CfgBlockNode(List<CfgInstructionNode> insts) {
        m_insts = insts;
    }
    
    @Override
    public String getTypeName() {
        return "CfgBlock";
    }
    
    public List<CfgInstructionNode> getInstructionList() {
        return m_insts;
    }
}
