/*
 * Collapses the twenty typed callbacks into two: every entry callback forwards to the abstract
 * foundNode, and every exit callback forwards to foundNodeExit. It suits walks that treat all node
 * kinds alike, so a subclass writes one method instead of ten. Whatever status foundNode or
 * foundNodeExit returns is passed back unchanged, so pruning with NO_CHILDREN or stopping with
 * ABORT works the same as in a typed traverser.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.traversers;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public abstract class UntypedNodeTraverser implements NodeTraverser
{
    /**
     * The single entry hook subclasses must supply; the node kind is not passed, so code that
     * needs it must inspect n itself.
     */
    public abstract TraverseStatus foundNode(Node n, Object data);

    /**
     * Exit hook defaults to CONTINUE, so a subclass that only acts on entry need not override it.
     */
    public TraverseStatus foundNodeExit(Node n, Object data) { return TraverseStatus.CONTINUE; }

    /**
     * Each entry forwarder below passes n and data straight through and returns foundNode's
     * status.
     */
    public TraverseStatus foundBlockNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundFunctionNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundFunctionReferenceNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundIssueNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundSequenceNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundLoopNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundInfiniteLoopNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundSelfLoopNode(Node n, Object data)
        { return foundNode(n, data); }

    /**
     * Infinite self loops keep their own callback in the interface but reach the same foundNode
     * here, so they are not told apart from plain self loops.
     */
    public TraverseStatus foundInfiniteSelfLoopNode(Node n, Object data)
        { return foundNode(n, data); }

    public TraverseStatus foundConditionalNode(Node n, Object data)
        { return foundNode(n, data); }

    /**
     * Each exit forwarder below passes n and data to foundNodeExit and returns its status.
     */
    public TraverseStatus foundBlockNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundFunctionNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundFunctionReferenceNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundIssueNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundSequenceNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundLoopNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundInfiniteLoopNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundSelfLoopNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundInfiniteSelfLoopNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }

    public TraverseStatus foundConditionalNodeExit(Node n, Object data)
        { return foundNodeExit(n, data); }
}
