/*
 * Gives a self-looping node that never exits the same treatment. Both local and total iteration
 * queries throw InfiniteIterationsException, which conditional children catch to reject path
 * counts and to report that no floating iterations exist.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class InfiniteSelfLoopNodeAttributes extends NodeAttributes {
    public InfiniteSelfLoopNodeAttributes(Node node) {
        super(node);
    }

    @Override
    long getLocalIterations(Node path) throws CondIterationsNotSetException, InfiniteIterationsException {
        throw new InfiniteIterationsException();
    }

    // NB: Pass in path to handle no iteration value having been set
    @Override
    Iterations getTotalIterations(Node.Case nodeCase, Node path, Node stopAt)
            throws IgnoreCondIterationsException, InfiniteIterationsException {
        throw new InfiniteIterationsException();
    }

}
