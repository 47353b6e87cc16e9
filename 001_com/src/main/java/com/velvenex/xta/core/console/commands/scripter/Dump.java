/*
 * Prints to the console the script that reflects the scripter's current state. It takes no
 * arguments, so clone always returns a new instance without checking the argument array, and
 * execute only needs a loaded executable.
 */
package com.velvenex.xta.core.console.commands.scripter;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Dump extends Command
{
  private static final String[] COMMAND_NAMES = {"dump"};

  public Dump()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  @Override
  public int numArgs()
  {
    return 0;
  }

  @Override
  public String commandLine()
  {
    return name();
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + ": Dump script which represents the current state " +
      "- also embeds active pragmas into source";
  }

  @Override
  public Command clone(String[] args, int offset)
  {
    return new Dump();
  }

  @Override
  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons)) {
      return;
    }

    com.velvenex.xta.core.engine.scripter.Scripter s = e.getScripter();

    // The dump text is shown directly; this command sets no embed flag or file name before
    // dumping.
    cons.display(s.dump());
  }
}
