/*
 * Implements every NodeTraverser callback as a no-op that returns CONTINUE, so a subclass
 * overrides only the node kinds it cares about and every other node is walked as normal, children
 * included. Both halves of the contract are covered, ten entry callbacks and ten exit callbacks,
 * so the class compiles as a full NodeTraverser with nothing left to write.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.traversers;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class DefaultNodeTraverser implements NodeTraverser
{
    /**
     * Entry defaults return CONTINUE, so children are visited; an override that wants to skip a
     * subtree returns NO_CHILDREN, and ABORT stops the whole traversal.
     */
    public TraverseStatus foundBlockNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundFunctionNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundFunctionReferenceNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundIssueNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundSequenceNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundLoopNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundInfiniteLoopNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundSelfLoopNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundConditionalNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundInfiniteSelfLoopNode(Node n, Object data) { return TraverseStatus.CONTINUE; }
    /**
     * Exit defaults mirror the entry list one for one, covering the same ten node kinds.
     */
    public TraverseStatus foundBlockNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundFunctionNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundFunctionReferenceNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundIssueNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundSequenceNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundLoopNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundInfiniteLoopNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundSelfLoopNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundConditionalNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
    public TraverseStatus foundInfiniteSelfLoopNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }
}
