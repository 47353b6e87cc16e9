/*
 * Derives the cost of a single issue slot from its instructions and the core configuration. The
 * cycle count is stored at construction and recomputed whenever a configuration or fixed time is
 * set. Every metric reads that stored state rather than recalculating it. Metrics also merge
 * status flags, such as unresolved, into the caller's status.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.utils.CoreConfig;
import com.velvenex.xta.core.engine.utils.TimeUnit;

public class IssueNodeAttributes extends NodeAttributes {
    private long m_numCycles;
    private CoreConfig m_coreConfig = null;
    private String m_instructionTimeString;

    public IssueNodeAttributes(IssueNode issueNode) {
        super(issueNode);
        // No configuration exists yet, so thread scaling is skipped until setCoreConfig runs.
        m_numCycles = calculateCycles(m_coreConfig, (IssueNode)getNode());
    }

    public void setCoreConfig(CoreConfig coreConfig) {
        m_coreConfig = coreConfig;
        // Recomputing here replaces any cycle count raised by setFixedTime, so the configuration
        // must be set before a fixed time for that time to persist.
        m_numCycles = calculateCycles(m_coreConfig, (IssueNode)getNode());
    }

    public void setCoreConfig(IssueNodeAttributes attributes) {
        m_coreConfig = attributes.m_coreConfig;
        m_numCycles = calculateCycles(m_coreConfig, (IssueNode)getNode());
    }

    @Override
    public double getTimeTaken(Node.Case nodeCase, Status status, Node root) {
        final IssueNode issue = (IssueNode) getNode();
        if (getNode().isUnresolved()) {
            status.mergeStatus(Status.S.UNRESOLVED);
        }
        if (getNode().isRecursion()){
            status.mergeStatus(Status.S.RECURSION);
        }
        if (issue.isIllegal()) {
            status.mergeStatus(Status.S.ILLEGAL);
        }
        // The time is the stored cycle count converted to nanoseconds through the configuration.
        return new TimeUnit(m_coreConfig, m_numCycles, TimeUnit.Units.CYCLES).getNs();
    }

    @Override
    public long getNumCycles(Node.Case nodeCase, Status status, Node root) {
        if (getNode().isUnresolved()) {
            status.mergeStatus(Status.S.UNRESOLVED);
        }
        return m_numCycles;
    }

    @Override
    public long getNumInstructions(Node.Case nodeCase, Status status, Node root) {
        final IssueNode issueNode = (IssueNode) getNode();
        if (issueNode.isUnresolved()) {
            status.mergeStatus(Status.S.UNRESOLVED);
        }
        // A no-op issue counts as zero instructions and one no-op; any other issue counts each of
        // its instructions.
        return (issueNode.isFnop() ? 0 : issueNode.getInstructions().size());
    }

    @Override
    public long getNumFNops(Node.Case nodeCase, Status status, Node root) {
        final IssueNode issueNode = (IssueNode) getNode();
        if (issueNode.isUnresolved()) {
            status.mergeStatus(Status.S.UNRESOLVED);
        }
        return (issueNode.isFnop() ? 1 : 0);
    }

    @Override
    public long getNumPaths() throws ArithmeticException{
        return 1;
    }

    @Override
    public void setFixedTime(TimeUnit time) {
        final long numCycles = time.getCycles();
        final IssueNode issueNode = (IssueNode) getNode();
        // Only issues that can pause take a fixed time, and never below their instruction cost:
        // requesting 100 cycles against 3 gives 100, while requesting 2 gives 3.
        if (issueNode.canPause()) {
            final long instructionCycles = calculateCycles(m_coreConfig, issueNode);
            m_numCycles = (numCycles > instructionCycles) ? numCycles : instructionCycles;
        }
        // The description is kept even when the cycle count is left unchanged.
        m_instructionTimeString = time.getDescription(false);
    }

    @Override
    public TimeUnit getFixedTime() {
        return new TimeUnit(m_coreConfig, m_numCycles, TimeUnit.Units.CYCLES);
    }

    @Override
    public String getFixedTimeString() {
        // Valid only after setFixedTime has run.
        assert m_instructionTimeString != null;
        return m_instructionTimeString;
    }

    private static long calculateCycles(CoreConfig coreConfig, IssueNode issueNode) {
        // Takes the slowest instruction; the assert allows at most one multi-cycle instruction per
        // issue.
        long numCycles = 0;
        for (final Instruction instruction : issueNode.getInstructions()) {
            final long instructionCycles = instruction.getNumCycles();
            assert !(numCycles > 1 && instructionCycles > 1);
            if (numCycles < instructionCycles)
                numCycles = instructionCycles;
        }
        // Multi-cycle instructions are deemed exclusive on the core
        if ((numCycles > 1) && (coreConfig != null))
            numCycles *= coreConfig.m_numThreads;
        // Example: instructions of 1 and 3 cycles on a 4-thread configuration give 12, which is
        // then divided by the schedule length and rounded up.
        return (long) Math.ceil(numCycles / TimeUnit.getScheduleLen(coreConfig));
    }
}
