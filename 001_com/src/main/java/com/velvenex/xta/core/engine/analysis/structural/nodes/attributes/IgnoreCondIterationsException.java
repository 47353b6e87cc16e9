/*
 * Thrown when an iteration walk reaches its stop-at conditional node.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

class IgnoreCondIterationsException extends Exception {
}
