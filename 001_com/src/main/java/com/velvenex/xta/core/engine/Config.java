package com.velvenex.xta.core.engine;

import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.Map;

/**
 * Engine configuration
 */
public class Config {
    /**
     * Config startup modes
     */
    public enum ConfigStartMode {
        /** Automatic */
        AUTO,
        /** Start as single core */
        SINGLE,
        /** Start as dual core */
        DUAL
    }

    /**
     * Config thread priority
     */
    public enum ConfigThreadPriority {
        /** Low priority */
        LOW,
        /** High priority */
        HIGH
    }

    private int m_verbosity;
    private Node.Case m_case;
    private Map<String, Boolean> m_warnings;
    private boolean m_warningsAsErrors;
    private boolean m_errorsAsWarnings;
    private boolean m_timingFailuresAsErrors;
    private ConfigStartMode m_startMode;
    private ConfigThreadPriority m_threadPriority;

    /**
     * Verbosity value: display instruction nodes
     */
    public static final int VERBOSITY_DISPLAY_INSTRUCTION_NODES = 1;
    /**
     * Verbosity value: display NULL node
     */
    public static final int VERBOSITY_DISPLAY_NULL_NODE = 50;
    /**
     * Verbosity value: display number of paths
     */
    public static final int VERBOSITY_DISPLAY_NUM_PATHS = 50;
    /**
     * Verbosity value: display attributes
     */
    public static final int VERBOSITY_DISPLAY_ATTRIBUTES = 50;
    /**
     * Verbosity value: display ancestors
     */
    public static final int VERBOSITY_DISPLAY_ANCESTORS = 50;
    /**
     * Verbosity value: enabled the progress monitoring output
     */
    public static final int VERBOSITY_PROGRESS_MONITOR_ENABLED = 10;
    /**
     * Verbosity value: display knowns analysis
     */
    public static final int VERBOSITY_DISPLAY_KNOWNS_INFO = 50;
    /**
     * Verbosity value: display memory usage
     */
    public static final int VERBOSITY_DISPLAY_MEMORY_USAGE = 100;

    /**
     * Name of the "removed" warning
     */
    public static final String WARNING_REMOVED="removed";

    /**
     * Constructor
     */
    public Config() {
        // Defaults: verbosity 0, worst-case timings, timing failures reported as errors, and
        // neither promotion setting on.
        m_verbosity = 0;
        m_case = Node.Case.WORST;
        m_timingFailuresAsErrors = true;
        m_warningsAsErrors = false;
        m_errorsAsWarnings = false;
        // Only names put here are valid warnings. setWarningEnabled rejects any other name, so a
        // new warning must be registered here with its default.
        m_warnings = new IteratableMap<String, Boolean>();
        m_warnings.put(WARNING_REMOVED, false);
        m_startMode = ConfigStartMode.AUTO;
        m_threadPriority = ConfigThreadPriority.LOW;
    }

    /**
     * @param verbosity Verbosity
     */
    public void setVerbosity(int verbosity) {
        m_verbosity = verbosity;
    }

    /**
     * @return Verbosity
     */
    public int getVerbosity() {
        return m_verbosity;
    }

    /**
     * @param caseValue Case to report timings
     */
    public void setCase(Node.Case caseValue) {
        m_case = caseValue;
    }

    /**
     * @return Case case reported timings
     */
    public Node.Case getCase() {
        return m_case;
    }

    /**
     * @param bool Timing failures as errors
     */
    public void setTimingFailuresAsErrors(boolean bool) {
        m_timingFailuresAsErrors = bool;
    }

    /**
     * @return Timing failures as errors
     */
    public boolean getTimingFailuresAsErrors() {
        return m_timingFailuresAsErrors;
    }

    /**
     * @param bool Warnings as errors
     */
    public void setWarningsAsErrors(boolean bool) {
        // Warnings-as-errors and errors-as-warnings exclude each other. Enabling one clears the
        // other, so at most one is ever true. Disabling leaves the other unchanged.
        m_warningsAsErrors = bool;
        if (bool) {
            m_errorsAsWarnings = false;
        }
    }

    /**
     * @return Warnings as errors
     */
    public boolean getWarningsAsErrors() {
        return m_warningsAsErrors;
    }

    /**
     * @param bool Errors as warnings
     */
    public void setErrorsAsWarnings(boolean bool) {
        // Mirror of setWarningsAsErrors. Enabling this clears warnings-as-errors.
        m_errorsAsWarnings = bool;
        if (bool) {
            m_warningsAsErrors = false;
        }
    }

    /**
     * @return Errors as warnings
     */
    public boolean getErrorsAsWarnings() {
        return m_errorsAsWarnings;
    }

    /**
     * @return Warnings
     */
    public Map<String, Boolean> getWarnings() {
        return m_warnings;
    }

    /**
     * @param name Warning name
     * @param bool Enable warning
     * @param notifier Notifier
     * @param commandSource Command source
     */
    public void setWarningEnabled(
            String name,
            boolean bool,
            Notifier notifier,
            CommandSource commandSource
    ) {
        // An unknown name leaves the map unchanged and is reported as an error through the
        // notifier. The notifier is used only on this path.
        if (m_warnings.keySet().contains(name)) {
            m_warnings.put(name, bool);
        } else {
            notifier.notify(
                commandSource,
                Notifier.NOTIFY_ERROR,
                String.format("Invalid warning string: %s", name)
            );
        }
    }

    /**
     * @param name Warning name
     * @return Warning enabled
     */
    public boolean getWarningEnabled(String name) {
        // The name must be registered. For an unknown name the map returns null, and unboxing it
        // to boolean throws NullPointerException.
        return m_warnings.get(name);
    }

    /**
     * @param startMode Start mode
     */
    public void setStartMode(ConfigStartMode startMode) {
        m_startMode = startMode;
    }

    /**
     * @return Start mode
     */
    public ConfigStartMode getStartMode() {
        return m_startMode;
    }

    /**
     * @param threadPriority Thread priority
     */
    public void setThreadPriority(ConfigThreadPriority threadPriority) {
        m_threadPriority = threadPriority;
    }

    /**
     * @return Thread priority
     */
    public ConfigThreadPriority getThreadPriority() {
        return m_threadPriority;
    }
}
