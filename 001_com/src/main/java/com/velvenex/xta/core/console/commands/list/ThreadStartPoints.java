/*
 * Console command, reachable under two names, that prints the task start addresses of each active
 * core on one line, once it has confirmed that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

/**
 * The Class ThreadStartPoints.
 */
public class ThreadStartPoints extends Command {

  private static final String[] COMMAND_NAMES = { "taskstartpoints", "threadstartpoints" };

  /**
   * Instantiates a new ThreadStartPoints.
   */
  public ThreadStartPoints() {
    super(COMMAND_NAMES);
  }

  @Override
  public int numArgs() {
    return 0;
  }

  @Override
  public String commandLine() {
    return name();
  }

  @Override
  public String description(Engine engine, boolean isHelpAll) {
    return name() + ": Lists the task start points";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // Returns null only when idx is at or past the end of args, because the command takes no
    // arguments.
    if (idx + numArgs() >= args.length) {
      return null;
    } else {
      return new ThreadStartPoints();
    }
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    if (!isExecutableLoaded(engine, console)) {
      return;
    }
    listThreadStartPoints(engine, console);
  }

  private void listThreadStartPoints(Engine engine, Console console) {
    for (CoreId coreId : engine.getActiveCores()) {
      // The core id prefix is written only when the core has start points, but the newline below
      // is written for every core. A core with none therefore yields an empty line.
      if (engine.getThreadStartPoints(coreId).size() > 0) {
        console.display(String.format("%s, ", coreId.toString()));
        for (long startPoint : engine.getThreadStartPoints(coreId)) {
          console.display(String.format("0x%x ", startPoint));
        }
      }
      console.display("\n");
    }
  }
}
