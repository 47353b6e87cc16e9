package com.velvenex.xta.core.engine.analysis.structural.nodes.traversers;

/**
 * Returned by every NodeTraverser callback to steer the walk.
 */
public enum TraverseStatus
{
    CONTINUE,           // Continue traversing as normal
    ABORT,              // Abort the traversing
    NO_CHILDREN         // Do not traverse children, continue with the next child
}
