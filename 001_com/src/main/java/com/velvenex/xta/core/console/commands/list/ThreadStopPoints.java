/*
 * Console command, reachable under two names, that prints the task stop addresses of each active
 * core on one line, once it has confirmed that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

/**
 * The Class ThreadStopPoints.
 */
public class ThreadStopPoints extends Command {

  private static final String[] COMMAND_NAMES = { "taskstoppoints", "threadstoppoints" };

  /**
   * Instantiates a new ThreadStopPoints.
   */
  public ThreadStopPoints() {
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
    return name() + ": Lists the task stop points";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // Returns null only when idx is at or past the end of args, because the command takes no
    // arguments.
    if (idx + numArgs() >= args.length) {
      return null;
    } else {
      return new ThreadStopPoints();
    }
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    if (!isExecutableLoaded(engine, console)) {
      return;
    }
    listThreadStopPoints(engine, console);
  }

  private void listThreadStopPoints(Engine engine, Console console) {
    for (CoreId coreId : engine.getActiveCores()) {
      // The core id prefix is written only when the core has stop points, but the newline below is
      // written for every core. A core with none therefore yields an empty line.
      if (engine.getThreadStopPoints(coreId).size() > 0) {
        console.display(String.format("%s, ", coreId.toString()));
        for (long stopPoint : engine.getThreadStopPoints(coreId)) {
          console.display(String.format("0x%x ", stopPoint));
        }
      }
      console.display("\n");
    }
  }
}
