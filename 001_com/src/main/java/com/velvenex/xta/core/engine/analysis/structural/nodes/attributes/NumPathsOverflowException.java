/*
 * Checked exception raised when path-count addition or multiplication overflows a long.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

class NumPathsOverflowException extends Exception 
{
}
