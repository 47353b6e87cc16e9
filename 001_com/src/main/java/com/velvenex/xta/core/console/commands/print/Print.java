/*
 * Container command named print that groups the analysis display commands as sub-commands. Cloning
 * with a chosen sub-command yields a Print that wraps it.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

/**
 * The Class Print.
 */
public class Print extends CommandContainer {

  private static final String[] COMMAND_NAMES = { "print" };

  /**
   * One static array of sub-command instances, each built with its no-argument constructor,
   * returned by getSubCommands to every Print.
   */
  private static Command[] m_options = { new Summary(), new Structure(), new Asm(), new Src(), new Trace(), new RouteInfo(), new NodeInfo(),
      new Warnings(), new TimeDistribution() };

  /**
   * Instantiates a new Print.
   */
  public Print() {
    super(COMMAND_NAMES);
  }

  public Print(Command subCommand) {
    super(COMMAND_NAMES, subCommand);
  }

  @Override
  protected String getDescription() {
    return "Display analysis information";
  }

  @Override
  protected Command clone(Command subCommand) {
    return new Print(subCommand);
  }

  @Override
  public Command[] getSubCommands() {
    return m_options;
  }
}
