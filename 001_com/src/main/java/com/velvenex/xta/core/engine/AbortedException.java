package com.velvenex.xta.core.engine;

/**
 * Exception to exit engine without error.
 */
public class AbortedException extends Exception {
    /**
     * Required for Serializable interface
     */
    private static final long serialVersionUID = 1L;
}
