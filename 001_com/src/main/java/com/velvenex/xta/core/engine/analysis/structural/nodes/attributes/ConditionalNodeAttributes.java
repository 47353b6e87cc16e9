/*
 * Splits the iterations of an enclosing loop across the options of a conditional and sums the
 * children's time, cycles, instructions and no-op counts. Counts are assigned to some options
 * through loopPathIterationsValid and setLoopPathIterations. Whatever the parent's count leaves
 * over goes to one unset floating option, chosen separately for the worst and best case. Totals
 * computed without a root are cached per case with their status, while queries with a root always
 * recompute. getTotalIterations and getLocalIterations let nodes under an option see only that
 * option's share.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.Map;

public class ConditionalNodeAttributes extends NodeAttributes {
    /**
     * Iteration counts assigned to individual options, keyed by child node; an option absent here
     * is unset.
     */
    private Map<Node, Long> m_setIterations = new IteratableMap<>();
    /**
     * Floating option cached per case for whole-tree queries; invalidateCacheIterations clears
     * both.
     */
    private Node m_cachedWorstCaseOption = null;
    private Node m_cachedBestCaseOption = null;

    public ConditionalNodeAttributes(Node node) {
        super(node);
    }

    @Override
    public double getTimeTaken(Node.Case nodeCase, Status status, Node root) {
        // A fixed time replaces the summed children and is scaled by the conditional's own
        // iteration count, where -1 means infinite and 0 gives zero time.
        if (getFixedTime() != null) {
            final long numIterations = getTotalIterations(nodeCase, root);
            if (numIterations == -1) {
                status.mergeStatus(Status.S.INFINITE);
                return Double.MAX_VALUE;
            }
            if (numIterations == 0) {
                status.mergeStatus(Status.S.ZERO);
                return 0;
            }
            return getFixedTime().getNs() * numIterations;
        } else {
            // The cache is read and written only when root is null, so rooted queries never see or
            // disturb the whole-tree result.
            if (getCachedTimeTakenValid(nodeCase) && root == null) {
                status.mergeStatus(getCachedTimeTakenStatus(nodeCase));
                return getCachedTimeTaken(nodeCase);
            }
            double timeTaken = 0;
            for (final Node node : m_setIterations.keySet()) {
                // Each child gets a fresh Status whose flags are then merged into the caller's
                // status.
                final Status myStatus = new Status();
                timeTaken += node.getAttributes(false).getTimeTaken(nodeCase, myStatus, root);
                status.mergeStatus(myStatus.getStatus());
            }
            // Only options with a set count and the floating option contribute; an unset option
            // that is not floating adds nothing.
            final Node unsetChild = getFloatingOption(nodeCase, root);
            if (unsetChild != null) {
                final Status myStatus = new Status();
                timeTaken += unsetChild.getAttributes(false).getTimeTaken(nodeCase, myStatus, root);
                status.mergeStatus(myStatus.getStatus());
            }
            if (root == null) {
                setCachedTimeTaken(nodeCase, timeTaken);
                setCachedTimeTakenStatus(nodeCase, status.getStatus());
                setCachedTimeTakenValid(nodeCase, true);
            }
            return timeTaken;
        }
    }

    @Override
    public long getNumCycles(Node.Case nodeCase, Status status, Node root) {
        if (getCachedNumCyclesValid(nodeCase) && root == null) {
            status.mergeStatus(getCachedNumCyclesStatus(nodeCase));
            return getCachedNumCycles(nodeCase);
        }
        long numCycles = 0;
        for (final Node node : m_setIterations.keySet()) {
            // Unlike getTimeTaken, the caller's status is passed straight to each child.
            numCycles += node.getAttributes(false).getNumCycles(nodeCase, status, root);
        }
        final Node unsetChild = getFloatingOption(nodeCase, root);
        if (unsetChild != null) {
            numCycles += unsetChild.getAttributes(false).getNumCycles(nodeCase, status, root);
        }
        if (root == null) {
            setCachedNumCycles(nodeCase, numCycles);
            setCachedNumCyclesStatus(nodeCase, status.getStatus());
            setCachedNumCyclesValid(nodeCase, true);
        }
        return numCycles;
    }

    @Override
    public long getNumInstructions(Node.Case nodeCase, Status status, Node root) {
        if (getCachedNumInstructionsValid(nodeCase) && root == null) {
            status.mergeStatus(getCachedNumInstructionsStatus(nodeCase));
            return getCachedNumInstructions(nodeCase);
        }
        long numInstructions = 0;
        for (final Node node : m_setIterations.keySet()) {
            numInstructions += node.getAttributes(false).getNumInstructions(nodeCase, status, root);
        }
        final Node unsetChild = getFloatingOption(nodeCase, root);
        if (unsetChild != null) {
            numInstructions += unsetChild.getAttributes(false).getNumInstructions(nodeCase, status, root);
        }
        if (root == null) {
            setCachedNumInstructions(nodeCase, numInstructions);
            setCachedNumInstructionsStatus(nodeCase, status.getStatus());
            setCachedNumInstructionsValid(nodeCase, true);
        }
        return numInstructions;
    }

    @Override
    public long getNumFNops(Node.Case nodeCase, Status status, Node root) {
        if (getCachedNumFnopsValid(nodeCase) && root == null) {
            status.mergeStatus(getCachedNumFnopsStatus(nodeCase));
            return getCachedNumFnops(nodeCase);
        }
        long numFnops = 0;
        for (final Node node : m_setIterations.keySet()) {
            numFnops += node.getAttributes(false).getNumFNops(nodeCase, status, root);
        }
        final Node unsetChild = getFloatingOption(nodeCase, root);
        if (unsetChild != null) {
            numFnops += unsetChild.getAttributes(false).getNumFNops(nodeCase, status, root);
        }
        if (root == null) {
            setCachedNumFnops(nodeCase, numFnops);
            setCachedNumFnopsStatus(nodeCase, status.getStatus());
            setCachedNumFnopsValid(nodeCase, true);
        }
        return numFnops;
    }

    @Override
    public long getNumPaths() throws NumPathsOverflowException{
        long numPaths=0;
        // The path count is the sum over all children, accumulated through addNumPaths, which
        // declares NumPathsOverflowException.
        for(final Node successor : getNode().iChildren()){
            numPaths = addNumPaths(numPaths,successor.getAttributes(false).getNumPaths());
        }
        return numPaths;
    }

    @Override
    public void loopPathIterationsValid(Node path, long numIterations) throws Exception {
        final long total;
        try {
            // The limit is the count the parent grants this conditional; a conditional under an
            // unset option or an infinite loop cannot take path counts.
            total = getNode().getParent().getAttributes(false).getLocalIterations(getNode());
        } catch (CondIterationsNotSetException e) {
            throw new Exception("Within a nested loop, but the outer loop iterations for this path have not been set");
        } catch (InfiniteIterationsException e) {
            throw new Exception ("Cannot set path iterations on an infinite loop");
        }
        long totalSet = getTotalNumIterationsSet();
        if (m_setIterations.get(path) != null) {
            // We're updating this iteration value, so remove the current iteration count.
            totalSet -= m_setIterations.get(path);
        }
        // Example: the parent grants 10, option A holds 3 and B is being set to 4, giving 7, which
        // passes; setting B to 8 gives 11 and is rejected.
        if (totalSet + numIterations > total) {
            throw new Exception("Attempting to set a path iteration count that will overflow those set on the enclosing loop");
        }
        // Continuing the example, 3 iterations stay unassigned, so an unset option must remain:
        // with three children and two set it passes, while with only two children every option
        // would be set and it is rejected.
        if (total - (totalSet + numIterations) > 0) {
            // Will leave at least one iteration to assign to the floating option
            // Check that one exists
            int numSet = m_setIterations.size();
            if (m_setIterations.get(path) == null) {
                // not already counted in
                numSet++;
            }
            int numChildren = getNode().iChildren().size();
            if (numChildren - numSet == 0) {
                // Over a conditional, cannot set all iterations of each path
                throw new Exception("Attempting to set a path iteration count that will underflow those set on the enclosing loop");
            }
        }
    }

    @Override
    public void setLoopPathIterations(Node path, long numIterations) {
        // Stores the count without checking; loopPathIterationsValid holds the limits, and a
        // repeated path replaces its earlier count.
        m_setIterations.put(path, numIterations);
    }

    @Override
    public long getLoopPathIterations(long totalIterations, Node path, Node.Case nodeCase) {
        if (m_setIterations.get(path) != null) {
            // This is the option that has been set
            return m_setIterations.get(path);
        } else {
            // Is this the option that must take any remaining path iterations?
            final long total = getTotalNumIterationsSet();
            assert total <= totalIterations;
            // Example: a total of 10 with 3 and 4 set leaves 3, all given to the floating option,
            // while every other unset option gets 0.
            final long remaining = totalIterations - total;
            if (remaining > 0) {
                // The floating option is recomputed for this root; only whole-tree queries use
                // the cached option.
                if (getFloatingOption(nodeCase, getNode()) == path) {
                    return remaining;
                }
            }
            return 0;
        }
    }

    @Override
    public long getSetLoopPathIterations(Node path) {
        if (m_setIterations.get(path) != null) {
            // This is the option that has been set
            return m_setIterations.get(path);
        }
        return 0;
    }

    @Override
    public boolean getSetOption(Node path) {
        return (m_setIterations.get(path) != null);
    }

    @Override
    public void resetPathIterations() {
        // Clears every assigned count, so all options become unset.
        m_setIterations.clear();
    }

    @Override
    long getLocalIterations(Node path) throws CondIterationsNotSetException, InfiniteIterationsException {
        // Child nodes ask here for their option's count; an unset option throws
        // CondIterationsNotSetException instead of taking the remainder.
        if (m_setIterations.get(path) != null) {
            return m_setIterations.get(path);
        }
        throw new CondIterationsNotSetException();
    }

    // NB: Pass in path to handle no iteration value having been set
    @Override
    Iterations getTotalIterations(final Node.Case nodeCase, final Node path, final Node stopAt)
            throws IgnoreCondIterationsException, InfiniteIterationsException {
        // Reaching the stop-at node aborts the walk; LoopNodeAttributes catches this and restarts
        // counting from one.
        if ((getNode() == stopAt)) {
            throw new IgnoreCondIterationsException();
        }
        Iterations iterationCount = null;
        if (getNode().getParent() != null) {
            // The parent reports the iterations reaching this conditional, and the local part is
            // then narrowed to the given path's share, whether that share is set or floating.
            iterationCount = getNode().getParent().getAttributes(false).getTotalIterations(nodeCase, getNode(), stopAt);
            final long localIterations = getLoopPathIterations(iterationCount.getLocalIterations(), path, nodeCase);
            iterationCount.setLocalIterations(localIterations);
        } else {
            iterationCount = new Iterations();
        }
        return iterationCount;
    }

    @Override
    void invalidateCacheIterations() {
        m_cachedWorstCaseOption = null;
        m_cachedBestCaseOption = null;
    }

    /**
     * Sum of the assigned counts; 0 when none are set.
     */
    private long getTotalNumIterationsSet() {
        long total = 0;
        for (Node node : m_setIterations.keySet()) {
            total += m_setIterations.get(node);
        }
        return total;
    }

    private Node getFloatingOption(Node.Case nodeCase, Node root) {
        // There is no unset iteration count - there may be an unset option
        if (root != null) {
            // A rooted query picks the floating option afresh on each call and never touches the
            // cache.
            return getNode().getUnsetOption(nodeCase, root);
        }
        switch (nodeCase) {
            case WORST:
                // A null result is not remembered, so it is looked up again on the next call.
                if (m_cachedWorstCaseOption == null) {
                    m_cachedWorstCaseOption = getNode().getUnsetOption(nodeCase, root);
                }
                return m_cachedWorstCaseOption;
            case BEST:
                if (m_cachedBestCaseOption == null) {
                    m_cachedBestCaseOption = getNode().getUnsetOption(nodeCase, root);
                }
                return m_cachedBestCaseOption;
            default:
                assert false;
                return null;
        }
    }

    @Override
    public boolean hasFloatingIterations() {
        final long total;
        try {
            // Same limit as loopPathIterationsValid: an unset parent count means floating
            // iterations exist, and an infinite one means none.
            total = getNode().getParent().getAttributes(false).getLocalIterations(getNode());
        } catch (CondIterationsNotSetException e) {
            // Unset iteration count
            return true;
        } catch (InfiniteIterationsException e) {
            // Not set iterations: don't include infinite iterations
            return false;
        }
        // Example: a grant of 10 with 3 and 4 set leaves 3 and gives true; with all 10 set it
        // gives false.
        return (total - getTotalNumIterationsSet() > 0);
    }

}
