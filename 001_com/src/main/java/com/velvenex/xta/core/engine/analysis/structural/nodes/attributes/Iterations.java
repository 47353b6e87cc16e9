/*
 * Carries two counts down the iteration walk: global, the number of times a loop is entered, and
 * local, its runs per entry. Both start at 1.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

public class Iterations {
    private long m_globalIterations = 1;
    private long m_localIterations = 1;

    /* package */ Iterations() {
    }

    /* package */ void setGlobalIterations(long iterations) {
        m_globalIterations = iterations;
    }

    /* package */ long getGlobalIterations() {
        return m_globalIterations;
    }

    /* package */ void setLocalIterations(long iterations) {
        m_localIterations = iterations;
    }

    /* package */ long getLocalIterations() {
        return m_localIterations;
    }
}
