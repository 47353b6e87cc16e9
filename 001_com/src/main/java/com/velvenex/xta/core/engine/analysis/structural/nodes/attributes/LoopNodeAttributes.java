/*
 * Holds a set iteration count for a loop and turns it into the counts seen by nodes inside it. The
 * count is either relative, meaning per entry to the loop, or absolute, meaning totalled over all
 * entries, as getIsAbsolute decides. In both forms the loop header path gets extra executions, one
 * per entry, on top of the body count.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class LoopNodeAttributes extends NodeAttributes {
    private long m_numIterations = 0;
    private boolean m_sourceLevelIterations = false;

    public LoopNodeAttributes(Node node) {
        super(node);
    }

    @Override
    public void loopIterationsValid(long numIterations) throws Exception {
        // No validation
    }

    @Override
    public void setLoopIterations(CommandSource source, Engine engine, long numIterations, boolean sourceLevelIterations) {
        // The warning fires whenever the previous count came from source level, regardless of
        // where the new count comes from.
        if (m_sourceLevelIterations) {
            engine.notify(source, "Warning",
                    String.format("Overriding loop iterations already set at source level (loop starting at 0x%x)", getNode().getStartPc()));
        }
        m_sourceLevelIterations = sourceLevelIterations;
        m_numIterations = numIterations;
    }

    @Override
    public long getLoopIterations() {
        return m_numIterations;
    }

    @Override
    long getLocalIterations(Node path) throws CondIterationsNotSetException, InfiniteIterationsException {
        if (getIsAbsolute()) {
            long parentIterations = 1;
            if (getNode().getParent() != null) {
                parentIterations = getNode().getParent().getAttributes(false).getLocalIterations(getNode());
            }
            // Absolute: the header runs once more per entry, so it adds the parent's count; for
            // example, absolute 20 inside a parent granting 3 gives 23 for the header and 20 for
            // the body.
            final long localIterations = (m_numIterations + (path.getAttributes(false).getIsLoopHeader() ? parentIterations : 0));
            return localIterations;
        } else {
            // Relative: for example, 5 iterations give 6 for the header and 5 for the body.
            final long localIterations = m_numIterations + (path.getAttributes(false).getIsLoopHeader() ? 1 : 0);
            return localIterations;
        }
    }

    @Override
    // NB: Pass in path to handle no iteration value having been set
    Iterations getTotalIterations(final Node.Case nodeCase, final Node path, final Node stopAt)
            throws IgnoreCondIterationsException, InfiniteIterationsException {
        Iterations iterationCount = null;
        if (getNode().getParent() != null) {
            try {
                // When the walk hits the stop-at conditional, counting restarts from one and one.
                iterationCount = getNode().getParent().getAttributes(false).getTotalIterations(nodeCase, getNode(), stopAt);
            } catch (IgnoreCondIterationsException e) {
                // Stop at conditional
                iterationCount = new Iterations();
            }
            // Example: a parent reporting global 2 and local 4 gives this loop 8 entries.
            long globalIterations = iterationCount.getGlobalIterations() * iterationCount.getLocalIterations();
            if (getIsAbsolute()) {
                long localIterations = (m_numIterations + (path.getAttributes(false).getIsLoopHeader() ?
                        globalIterations : 0));
                // An absolute count already covers every entry, so global is reset to 1.
                globalIterations = 1;
                iterationCount.setGlobalIterations(globalIterations);
                iterationCount.setLocalIterations(localIterations);
            } else {
                long localIterations = (m_numIterations + (path.getAttributes(false).getIsLoopHeader() ? 1 : 0));
                // Relative counts keep the entry count as global; with 8 entries and 5 iterations,
                // a body path gets global 8 and local 5.
                iterationCount.setGlobalIterations(globalIterations);
                iterationCount.setLocalIterations(localIterations);
            }
        } else {
            iterationCount = new Iterations();
        }
        return iterationCount;
    }
}
