/*
 * Checked signal that a conditional option has no assigned iteration count.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

class CondIterationsNotSetException extends Exception {
}
