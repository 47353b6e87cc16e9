/*
 * Signals an enclosing loop that never terminates, so counts are unbounded.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

class InfiniteIterationsException extends Exception {
}
