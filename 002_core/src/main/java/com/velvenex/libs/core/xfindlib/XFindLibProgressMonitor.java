/*
 * Prints each task, task-name and subtask string on its own line only when debug is set; work
 * counts and completion are ignored.
 */
package com.velvenex.libs.core.xfindlib;

import com.velvenex.libs.core.utils.ProgressMonitor;

public class XFindLibProgressMonitor implements ProgressMonitor {

	boolean m_debug;
	
	XFindLibProgressMonitor(boolean debug) {
		m_debug = debug;
	}
	
	public void beginTask(java.lang.String name, int totalWork) {
		if (m_debug)
			System.out.printf("%s\n", name);
	}

	public void setTaskName(java.lang.String name) {
		if (m_debug)
			System.out.printf("%s\n", name);
	}

	/**
	 * Always false, so this monitor never signals a cancel.
	 */
	public boolean isCanceled() {
		return false;
	}

	public void subTask(java.lang.String name) {
		if (m_debug)
			System.out.printf("%s\n", name);
	}

	public void worked(int work) {
		
	}

	public void done() {
		 
		
	}
}
