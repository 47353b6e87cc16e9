/*
 * A checked exception that adds nothing to Exception.
 */
package com.velvenex.libs.core.memorymonitor;

public class MemoryMonitorException extends Exception
{
	private static final long serialVersionUID = 1L;

}
