package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class SelfLoopNodeAttributes extends NodeAttributes {

    // Default the loop iterations of a self loop node to 1, update if the command
    // was used.
    private long m_numIterations = 1;

    // Whether m_numIterations has had a source level value set.
    private boolean m_sourceLevelIterations = false;

    public SelfLoopNodeAttributes(Node in_node) {
        super(in_node);
    }

    /**
     * Only checks the count and stores nothing. setLoopIterations does not call this, so callers
     * must validate before setting.
     */
    public void loopIterationsValid(long in_numIterations) throws Exception {
        // For a self loop node we require it to have positive iterations.
        if (in_numIterations < 1) {
            throw new Exception("Cannot set iteration count less than 1 on a self loop");
        }
    }

    /**
     * Warns whenever a source-level value already exists, even if the new value is also from
     * source. The flag then takes in_fromSource, so a later non-source set clears it.
     */
    public void setLoopIterations(CommandSource in_source, Engine in_engine, long in_numIterations, boolean in_fromSource)
    {
        // If we already have a source-sourced value, warn user about overriding
        if (m_sourceLevelIterations)
        {
            in_engine.notify(
                in_source,
                "Warning",
                String.format(
                    "Overriding loop iterations already set at source level (loop starting at 0x%x)",
                    getNode().getStartPc()
                ));
        }

        m_sourceLevelIterations = in_fromSource;
        m_numIterations = in_numIterations;
    }

    public long getLoopIterations() {
        return m_numIterations;
    }

    /**
     * The child is ignored: a self loop gives its own count to whichever child asks.
     */
    long getLocalIterations(Node child) throws CondIterationsNotSetException, InfiniteIterationsException {
        return m_numIterations;
    }

    /**
     * An absolute node ignores its parent. Otherwise the parent's local count is folded into the
     * global one and this loop's count becomes the local one, e.g. parent global 2, local 5 gives
     * global 10, local m_numIterations.
     */
    Iterations getTotalIterations(Node.Case c, Node child, Node child_parent) throws IgnoreCondIterationsException, InfiniteIterationsException {

        if (getIsAbsolute())
        {
            Iterations i = new Iterations();
            i.setLocalIterations(m_numIterations);
            return i;
        }
        else
        if (getNode().getParent() != null)
        {
            Iterations i = null;
            try {
                i = getNode().getParent().getAttributes(false).getTotalIterations(c, getNode(), child_parent);
            } catch (IgnoreCondIterationsException e) {
                // A parent that raises IgnoreCondIterationsException contributes a fresh
                // Iterations instead of ending the calculation.
                i = new Iterations();
            }

            i.setGlobalIterations(i.getGlobalIterations() * i.getLocalIterations());
            i.setLocalIterations(m_numIterations);
            return i;
        }
        else
        {
            // TODO: If we get here, a self loop node exists without a parent?
            return new Iterations();
        }
    }

}
