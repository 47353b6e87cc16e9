/*
 * Groups the remove subcommands under the name "remove". The container dispatches to one of the
 * prototype commands listed here, and clone wraps the parsed subcommand in a new container.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

public class Remove extends CommandContainer
{
  private static final String[] COMMAND_NAMES = {"remove"};
  /**
   * Shared prototypes built once when the class loads; getSubCommands returns this same array
   * rather than a copy.
   */
  private static Command[] m_options = new Command[] {new Branch(),
      new Core(),
      new Exclusion(),
      new FunctionTime(),
      new InstructionTime(),
      new Loop(),
      new LoopPath(),
      new LoopScope(),
      new PathTime(),
      new Route()};

  public Remove()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  public Remove(Command n)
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
    return "Remove item from given list";
  }

  @Override
  protected Command clone(Command n)
  {
    return new Remove(n);
  }
}
