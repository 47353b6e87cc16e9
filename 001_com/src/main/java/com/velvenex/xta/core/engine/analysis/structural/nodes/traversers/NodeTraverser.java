/*
 * Defines a visitor contract for walking a tree of nodes: each of ten node kinds has an entry
 * callback and a matching Exit callback. Every callback gets the node and a caller-supplied data
 * object typed as Object, so implementations cast it themselves. Each returns a TraverseStatus
 * that tells the walk to go on, skip the node's children, or stop.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.traversers;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public interface NodeTraverser
{
    /**
     * Entry callbacks; for example, returning NO_CHILDREN from foundLoopNode skips that loop's
     * children but carries on with the next node.
     */
    public TraverseStatus foundBlockNode(Node n, Object data);
    public TraverseStatus foundFunctionNode(Node n, Object data);
    public TraverseStatus foundIssueNode(Node n, Object data);
    public TraverseStatus foundSequenceNode(Node n, Object data);
    public TraverseStatus foundLoopNode(Node n, Object data);
    public TraverseStatus foundInfiniteLoopNode(Node n, Object data);
    public TraverseStatus foundSelfLoopNode(Node n, Object data);
    public TraverseStatus foundConditionalNode(Node n, Object data);
    public TraverseStatus foundInfiniteSelfLoopNode(Node n, Object data);
    public TraverseStatus foundFunctionReferenceNode(Node n, Object data);

    /**
     * Exit callbacks pair with the entry callbacks above, one per node kind.
     */
    public TraverseStatus foundBlockNodeExit(Node n, Object data);
    public TraverseStatus foundFunctionNodeExit(Node n, Object data);
    public TraverseStatus foundIssueNodeExit(Node n, Object data);
    public TraverseStatus foundSequenceNodeExit(Node n, Object data);
    public TraverseStatus foundLoopNodeExit(Node n, Object data);
    public TraverseStatus foundInfiniteLoopNodeExit(Node n, Object data);
    public TraverseStatus foundSelfLoopNodeExit(Node n, Object data);
    public TraverseStatus foundConditionalNodeExit(Node n, Object data);
    public TraverseStatus foundInfiniteSelfLoopNodeExit(Node n, Object data);
    public TraverseStatus foundFunctionReferenceNodeExit(Node n, Object data);
}
