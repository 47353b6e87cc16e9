package com.velvenex.xta.core.engine;

/**
 * Interface for aborting from a long running operation
 */
public interface Aborter {
    /**
     * @throws AbortedException Aborted exception
     */
    void getAbort()
            throws
                AbortedException;
}
