/*
 * Reports progress to the console as plain text: each task, task-name and subtask name is printed
 * on its own line, while work amounts are dropped.
 */
package com.velvenex.xta.core.console;

import com.velvenex.libs.core.utils.ProgressMonitor;

/**
 * Used to provide progress feedback to the console.
 */
public class ConsoleProgessMonitor implements ProgressMonitor {

  private Console m_console;

  /**
   * Constructor.
   * @param console Console to report to.
   */
  ConsoleProgessMonitor(Console console)
  {
    m_console = console;
  }

  @Override
  public void beginTask(String name, int totalWork)
  {
    m_console.display(name + "\n");
  }

  @Override
  public void done()
  {
  }

  @Override
  public boolean isCanceled()
  {
    // Always answers false, so no task can be cancelled through this monitor.
    return false;
  }

  @Override
  public void setTaskName(String name)
  {
    m_console.display(name + "\n");
  }

  @Override
  public void subTask(String name)
  {
    m_console.display(name + "\n");
  }

  @Override
  public void worked(int work)
  {
  }

}
