/*
 * Concrete control-flow graph node with no payload; copy makes a fresh node.
 */
package com.velvenex.libs.core.controlflow.nodes;

public class CfgNullNode extends CfgNode {
    @Override
    public CfgNullNode copy() {
        return new CfgNullNode();
    }

    public String getTypeName() {
        return "CfgNullNode";
    }
}
