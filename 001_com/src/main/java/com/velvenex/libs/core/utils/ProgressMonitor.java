/*
 * Callback interface for reporting a task's progress in work units and checking for cancellation.
 */
package com.velvenex.libs.core.utils;

public interface ProgressMonitor {
	
	public void beginTask(String name, int totalWork);
	public void setTaskName(String name);
	public boolean isCanceled();
	public void subTask(String name);
	public void worked(int work);
	public void done();
}
