/*
 * Groups the scripter subcommands under the name "scripter". The container dispatches to one of
 * the prototypes below, and clone wraps the parsed subcommand in a new container.
 */
package com.velvenex.xta.core.console.commands.scripter;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

public class Scripter extends CommandContainer
{
  private static final String[] COMMAND_NAMES = {"scripter"};
  /**
   * Static prototypes built with the tree-building constructors and shared by every Scripter
   * instance.
   */
  private static Command[] m_options = new Command[] {new Disable(),
      new Dump(),
      new Embed(),
      new Enable(),
      new ListRefs(),
      new Rename()};

  public Scripter()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  public Scripter(Command n)
  {
    super(COMMAND_NAMES, n);
  }

  @Override
  public Command[] getSubCommands()
  {
    return m_options;
  }

  @Override
  protected String getDescription()
  {
    return "Work with the script generator";
  }

  @Override
  protected Command clone(Command n)
  {
    return new Scripter(n);
  }
}
