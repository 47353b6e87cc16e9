/*
 * Removes a path time between two endpoint references from the engine's defines. The no-argument
 * prototype lives in the remove container. clone parses the two words after the command name into
 * a new instance, and execute hands them to the engine once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class PathTime extends Command
{
  private static final String[] COMMAND_NAMES = {"pathtime"};

  private String m_fromRef, m_toRef;

  public PathTime()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  public PathTime(String ref1, String ref2)
  {
    super(COMMAND_NAMES);
    m_fromRef = ref1;
    m_toRef = ref2;
  }

  public int numArgs()
  {
    return 2;
  }

  public ArgType[] getArgTypes()
  {
    return new ArgType[] {ArgType.ENDPOINT, ArgType.ENDPOINT};
  }

  public String commandLine()
  {
    return name() + " " + m_fromRef + " " + m_toRef;
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + " <from ENDPOINT|*> <to ENDPOINT|*>: "
        + "Removes the given path time from the list of defines";
  }

  public Command clone(String[] args, int offset)
  {
    // With args {"pathtime","a","b"} at offset 0, 0 + 2 >= 3 is false and both references are
    // read; if either word is missing the test is true and null is returned.
    if (offset + numArgs() >= args.length)
      return null;

    return new PathTime(args[offset + 1], args[offset + 2]);
  }

  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons)) {
      return;
    }

    e.removePathTime(getSrc(), m_fromRef, m_toRef);
  }

}
