/*
 * Console command that lists, for each active core, the pc and iteration count of every
 * source-level loop the engine holds for the loaded executable.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.SrcLevelLoopInfo;

/**
 * The Class SrcLoops.
 */
public class SrcLoops extends Command {

  private static final String[] COMMAND_NAMES = { "srcloops" };

  /**
   * Instantiates a new SrcLoops.
   */
  public SrcLoops() {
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
    return name() + ": Displays the loop counts embedded in the loaded executable";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // Ignores args and idx and never returns null, since the command takes no arguments.
    return new SrcLoops();
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    if (!isExecutableLoaded(engine, console)) {
      return;
    }

    for (CoreId coreId : engine.getActiveCores()) {
      for (SrcLevelLoopInfo loopInfo : engine.getSrcLevelLoops(coreId)) {
        // Prints one line per loop: a loop at pc 0x2a0 with 8 iterations shows the core id, then
        // 0x2a0: 8.
        console.display(String.format("%s, 0x%x: %d\n", coreId.toString(), loopInfo.getPc(), loopInfo.getNumIterations()));
      }
    }
  }
}
