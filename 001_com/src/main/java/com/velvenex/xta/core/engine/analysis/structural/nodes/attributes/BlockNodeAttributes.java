/*
 * Scales a block's per-iteration cost by the total number of times it runs. Each metric asks
 * getTotalIterations for the count. A count of -1 marks an infinite count: it flags INFINITE and
 * returns the type's maximum. A count of 0 flags ZERO and returns zero. Any other count multiplies
 * the base class's per-iteration value.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class BlockNodeAttributes extends NodeAttributes {
    public BlockNodeAttributes(Node node) {
        super(node);
    }

    @Override
    public double getTimeTaken(Node.Case nodeCase, Status status, Node root) {
        final long numIterations = getTotalIterations(nodeCase, root);
        if (numIterations == -1) {
            status.mergeStatus(Status.S.INFINITE);
            return Double.MAX_VALUE;
        }
        if (numIterations == 0) {
            status.mergeStatus(Status.S.ZERO);
            return 0;
        }
        // A fixed time, when present, replaces the computed per-iteration time; for example, a
        // fixed 50 ns over 4 iterations gives 200.
        if (getFixedTime() != null) {
            return getFixedTime().getNs() * numIterations;
        } else {
            return super.getTimeTaken(nodeCase, status, root) * numIterations;
        }
    }

    @Override
    public long getNumCycles(Node.Case nodeCase, Status status, Node root) {
        final long numIterations = getTotalIterations(nodeCase, root);
        if (numIterations == -1) {
            status.mergeStatus(Status.S.INFINITE);
            return Long.MAX_VALUE;
        }
        if (numIterations == 0) {
            status.mergeStatus(Status.S.ZERO);
            return 0;
        }
        // Cycles, instructions and no-ops have no fixed override, so they always scale the base
        // value.
        return super.getNumCycles(nodeCase, status, root) * numIterations;
    }

    @Override
    public long getNumInstructions(Node.Case nodeCase, Status status, Node root) {
        final long numIterations = getTotalIterations(nodeCase, root);
        if (numIterations == -1) {
            status.mergeStatus(Status.S.INFINITE);
            return Long.MAX_VALUE;
        }
        if (numIterations == 0) {
            status.mergeStatus(Status.S.ZERO);
            return 0;
        }
        return super.getNumInstructions(nodeCase, status, root) * numIterations;
    }

    @Override
    public long getNumFNops(Node.Case nodeCase, Status status, Node root) {
        final long numIterations = getTotalIterations(nodeCase, root);
        if (numIterations == -1) {
            status.mergeStatus(Status.S.INFINITE);
            return Long.MAX_VALUE;
        }
        if (numIterations == 0) {
            status.mergeStatus(Status.S.ZERO);
            return 0;
        }
        return super.getNumFNops(nodeCase, status, root) * numIterations;
    }
}
